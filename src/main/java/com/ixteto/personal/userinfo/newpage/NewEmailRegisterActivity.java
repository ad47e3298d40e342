/*
 * Runs the email step of registration: the user types an email, Next validates and signs it, and
 * the presenter checks whether it is already taken. Each text change recomputes an IStatus object
 * (not editing, editing, finished) and passes it to the presenter, which drives the Next button's
 * look through setNextTvClickable. Name and birthdate arrive through ARouter injection and are
 * only forwarded in addNextFragment, along with the email, to the password screen. The
 * LoginOperationView callbacks are where the presenter reports back, so the ones that touch the UI
 * wrap their work in runOnUiThread.
 */
package com.ixteto.personal.userinfo.newpage;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ixteto.atracker.IxtetoTracker;
import com.ixteto.dialog.CommonLoadingDialog;
import com.ixteto.drone.sdk.http.FormParams;
import com.ixteto.personal.R;
import com.ixteto.personal.bean.filter.EmailFilter;
import com.ixteto.personal.bean.filter.TextFilterChain;
import com.ixteto.personal.databinding.ActivityNewEmailRegisterBinding;
import com.ixteto.personal.userinfo.newpage.bean.DoingEditStatus;
import com.ixteto.personal.userinfo.newpage.bean.FinishEditStatus;
import com.ixteto.personal.userinfo.newpage.bean.IStatus;
import com.ixteto.personal.userinfo.newpage.bean.NotEditStatus;
import com.ixteto.personal.userinfo.newpage.mvp.presenter.LoginOperationPresenter;
import com.ixteto.personal.userinfo.newpage.mvp.view.LoginOperationView;
import com.ixteto.personal.userinfo.newpage.view.NoEmailTipDialog;
import com.ixteto.personal.userinfo.newpage.view.PersonalDialog;
import com.ixteto.utils.IxtetoToastUtil;
import com.ixteto.utils.NetWorkUtil;
import com.ixteto.utils.SignUtil;

import java.util.HashMap;

@Route(path = "/personal/newEmailRegisterActivity")
public class NewEmailRegisterActivity extends PersonalBaseActivity implements LoginOperationView {

  /**
   * These strings are compared with getCurrentStatusString(), so they must match what the status
   * classes return or the status is rebuilt on every keystroke.
   */
  private static final String DOING_EDIT =  "DoingEditStatus";
  private static final String FINISH_EDIT =  "FinishEditStatus";

  private IStatus mStatus;

  private ActivityNewEmailRegisterBinding mBinding;

  private LoginOperationPresenter mPresenter;

  private NoEmailTipDialog noEmailTipDialog;

  private CommonLoadingDialog commonLoadingDialog;

  /**
   * Form key for the email, and also the extra key the password screen receives it under.
   */
  public static final String IxteTo_ID = "ixtetoId";

  public static final String _SIGN = "_sign";

  @Autowired
  String firstName;

  @Autowired
  String lastName;

  @Autowired
  String birthdate;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection must run before any other code reads firstName, lastName or birthdate, since it
    // fills them from the intent extras.
    ARouter.getInstance().inject(this);
    mBinding = ActivityNewEmailRegisterBinding.inflate(getLayoutInflater());
    mPresenter = new LoginOperationPresenter(this);
    // Starts in NotEditStatus; once typing begins, setNextClickableByStatus only ever chooses
    // DoingEditStatus or FinishEditStatus, so clearing the field does not return to this state.
    mStatus = new NotEditStatus();
    setContentView(mBinding.getRoot());
    initListener();
    // Applies the starting status right after the listeners are attached, before the user has
    // typed anything.
    mPresenter.initView(mStatus);
    commonLoadingDialog = new CommonLoadingDialog.Builder(this)
        .setMessage(getString(R.string.ATLoginToastLoadingRequest))
        .builder();
  }

  private void initListener() {
    clickBackImg();
    clickNextTv();
    initEditListener();
  }

  /**
   * This only checks length, so a single space counts as text; format is left to
   * checkEmailStandard.
   */
  public boolean isAllEditViewHasText() {
    return mBinding.aetInputEmail.getText().toString().length() > 0;
  }

  private void initEditListener() {
    mBinding.aetInputEmail.addTextChangedListener(
        new TextWatcher() {
          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
          }

          @Override
          public void afterTextChanged(Editable s) {
            setNextClickableByStatus();
          }
        });
    mBinding.aetInputEmail.setOnFocusChangeListener(
        (view, hasFous) -> {
          if (hasFous) {
            IxtetoTracker.get().trackClick(this, eventName(), "register_email_num");
          }
        });
  }

  /**
   * Builds a new chain holding only EmailFilter on each call and returns its verdict on the
   * current field text.
   */
  public boolean checkEmailStandard() {
    EmailFilter email = new EmailFilter();
    TextFilterChain chain = new TextFilterChain();
    chain.addFilter(email);
    return chain.doFilter(mBinding.aetInputEmail.getText().toString());
  }

  @Override
  public void setPassWdInputVisible(int visible) {}

  /**
   * For example, typing "a" gives DoingEditStatus, and a text the filter accepts gives
   * FinishEditStatus. The object is replaced only when the state changes, but initView runs after
   * every change either way.
   */
  public void setNextClickableByStatus() {
    if (isAllEditViewHasText() && checkEmailStandard()) {
      if (!mStatus.getCurrentStatusString().equals(FINISH_EDIT)) {
        mStatus = new FinishEditStatus();
      }
    } else{
      if (!mStatus.getCurrentStatusString().equals(DOING_EDIT)) {
        mStatus = new DoingEditStatus();
      }
    }
    mPresenter.initView(mStatus);
  }

  /**
   * Despite the name, this only registers listeners: back closes the screen, and the tip link logs
   * a click and opens the no-email dialog.
   */
  @Override
  public void clickBackImg() {
    mBinding.imgBack.setOnClickListener(view -> this.finish());
    mBinding.tip.setOnClickListener(
        view -> {
          IxtetoTracker.get().trackClick(this, eventName(), "register_email_noEmail");
          noEmailTipDialog = new NoEmailTipDialog(this);
          noEmailTipDialog.show();
        });
  }

  @Override
  public void clickNextTv() {
    // Checks run in order: network, then format, then the remote lookup. When offline, the toast
    // appears even if the email is also malformed.
    mBinding.tvNext.setOnClickListener(
        view -> {
          IxtetoTracker.get().trackClick(this, eventName(), "register_email_next");
          if (!NetWorkUtil.isNetworkConnected(getApplicationContext())) {
            Toast.makeText(
                    getApplicationContext(),
                    getResources().getString(R.string.ATNetWorkNotConnect),
                    Toast.LENGTH_SHORT)
                .show();
            return;
          }
          if (!checkEmailStandard()) {
            IxtetoTracker.get()
                .trackClick(this, eventName(), "register_email_error_format" );
            PersonalDialog wrongEmailDialog =
                new PersonalDialog(this, R.style.birthDayDialog, R.layout.wrong_email_dialog);
            wrongEmailDialog.show();
            return;
          }

          FormParams formparams = new FormParams();
          formparams.addForm(IxteTo_ID, mBinding.aetInputEmail.getText().toString());

          // The map holds exactly the fields the signature should cover, kept apart from the form.
          HashMap<String, String> map = new HashMap<>();
          map.put(IxteTo_ID, mBinding.aetInputEmail.getText().toString());
          String sign = SignUtil.paramSign(map);

          // Added after the sign is computed, so the sign covers only ixtetoId.
          formparams.addForm(_SIGN, sign);

          mPresenter.isUserExistHttp(formparams);
        });
  }

  @Override
  public void addNextFragment() {

    // Hides the keyboard before leaving so it does not stay open over the next screen.
    InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    im.hideSoftInputFromWindow(getWindow().peekDecorView().getWindowToken(), 0);

    // The email travels as "ixtetoId". Name and birthdate pass through unchanged and may be null.
    ARouter.getInstance().build("/personal/inputPassWordActivity")
        .withString("phoneRegisterActivity", "/personal/phoneRegisterActivity")
        .withString("firstName",firstName)
        .withString("lastName",lastName)
        .withString("birthdate",birthdate)
        .withString("ixtetoId", mBinding.aetInputEmail.getText().toString())
        .navigation();

  }

  @Override
  public void setNextTvClickable(boolean clickable) {
    // All three flags move together, so a disabled button can neither be clicked nor take focus.
    mBinding.tvNext.setClickable(clickable);
    mBinding.tvNext.setFocusable(clickable);
    mBinding.tvNext.setEnabled(clickable);

    // Blue when enabled, grey when disabled.
    int color = clickable ?
        this.getResources().getColor(R.color.color_007AFF) :
        this.getResources().getColor(R.color.color_b4b4b4);
    mBinding.tvNext.setTextColor(color);
  }

  @Override
  public void clickForgetPwdTv() {

  }

  @Override
  public void clickLoginTv() {
  }

  @Override
  public void loginSuccessDiaLog() {
  }

  @Override
  public void loginFailDiaLog() {
  }

  @Override
  public void invalidVerficationDialog() {

  }

  @Override
  public void userExistDiaLog() {
    // Logs on the calling thread; only building the dialog is moved to the UI thread, with the
    // typed email passed in for display.
    IxtetoTracker.get()
        .trackClick(this, eventName(), "regisetr_email_error_inUse");
    runOnUiThread(() -> {
      PersonalDialog mEmailNameDialog = new PersonalDialog(this, R.style.birthDayDialog,
          R.layout.email_has_used_dialog, mBinding.aetInputEmail.getText().toString());
      mEmailNameDialog.show();
    });
  }

  @Override
  public void registerFailDialog() {
    runOnUiThread(() -> {
      IxtetoToastUtil.INSTANCE.showShortToast(R.string.ATSystemError);
    });
  }

  @Override
  public void showLoadDialog() {
    // The same dialog built in onCreate is shown and dismissed on each request.
    runOnUiThread(() -> commonLoadingDialog.show());
  }

  @Override
  public void closeLoadDialog() {
    runOnUiThread(() -> commonLoadingDialog.dismiss());
  }

  @Override
  public String pageName() {
    return "register_email";
  }

  @Override
  public String eventName() {
    // One shared event name for every tracked click on this page, unlike the page-specific
    // pageName.
    return "sky_logReg_event";
  }

}
