/*
 * Collects a first name, last name and birthdate as one registration step, then routes to the
 * register-way page with those values. Each text change recomputes an edit status object from
 * whether all three fields are filled and hands it to the presenter's initView. The birthday comes
 * from a dialog in landscape or from three NumberPicker wheels in a bottom panel otherwise, and
 * both paths write into tvBirthdayInput so its watcher refreshes the status. onCreate fills
 * today's date before attaching listeners.
 */
package com.ixteto.personal.userinfo.newpage;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixteto.atracker.IxtetoTracker;
import com.ixteto.personal.R;
import com.ixteto.personal.databinding.ActivityPersonalInfoBinding;
import com.ixteto.personal.userinfo.newpage.bean.DoingEditStatus;
import com.ixteto.personal.userinfo.newpage.bean.FinishEditStatus;
import com.ixteto.personal.userinfo.newpage.bean.IStatus;
import com.ixteto.personal.userinfo.newpage.bean.NotEditStatus;
import com.ixteto.personal.userinfo.newpage.mvp.presenter.LoginOperationPresenter;
import com.ixteto.personal.userinfo.newpage.mvp.view.LoginOperationView;
import com.ixteto.personal.userinfo.newpage.view.BirthdayPickerDialog;
import com.ixteto.personal.util.TextUtil;
import com.ixteto.utils.NetWorkUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@Route(path = "/personal/personalInfoActivity")
public class PersonalInfoActivity extends PersonalBaseActivity implements LoginOperationView {
    /**
     * Compared against getCurrentStatusString() so a new status object is built only when the
     * state name actually changes.
     */
    private static final String DOING_EDIT = "DoingEditStatus";
    private static final String FINISH_EDIT = "FinishEditStatus";
    /**
     * Current edit state; starts as NotEditStatus and is replaced by setNextClickableByStatus as
     * fields fill or empty.
     */
    public IStatus mStatus;
    private LoginOperationPresenter mPresenter;
    private ActivityPersonalInfoBinding mBinding;
    /**
     * Reassigned on every landscape birthday tap, so only the latest dialog's callback is held
     * here.
     */
    private BirthdayPickerDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityPersonalInfoBinding.inflate(getLayoutInflater());
        mPresenter = new LoginOperationPresenter(this);
        setContentView(mBinding.getRoot());
        // The presenter gets the not-edited status before any watcher exists, so the page starts
        // in that state.
        mStatus = new NotEditStatus();
        mPresenter.initView(mStatus);
        TextUtil.setEditTextLimitName(mBinding.etFirstnameInput);
        TextUtil.setEditTextLimitName(mBinding.etLastnameInput);
        // Runs before initListener so writing today's date into tvBirthdayInput does not fire the
        // text watcher and change the status on startup.
        setInitDate();
        initListener();
    }


    private void initListener() {
        clickBackImg();
        clickNextTv();
        initEditTextListener();
        // Each time a name field gains focus a click event is tracked; losing focus reports
        // nothing.
        mBinding.etFirstnameInput.setOnFocusChangeListener((v, hasFocus) ->{
            if (hasFocus){
                IxtetoTracker.get().trackClick(PersonalInfoActivity.this,eventName(),"register_nameBirth_name_last");
            }
        });
        mBinding.etLastnameInput.setOnFocusChangeListener((v, hasFocus) ->{
            if (hasFocus){
                IxtetoTracker.get().trackClick(PersonalInfoActivity.this,eventName(),"register_nameBirth_name_first");
            }
        });
    }

    /**
     * Left empty: this page has no reaction to these LoginOperationView callbacks.
     */
    @Override
    public void userExistDiaLog() {

    }

    @Override
    public void loginSuccessDiaLog() {

    }

    @Override
    public void registerFailDialog() {

    }

    @Override
    public void loginFailDiaLog() {
    }

    @Override
    public void invalidVerficationDialog() {

    }

    @Override
    public void clickBackImg() {
        mBinding.imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void clickNextTv() {
        mBinding.tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                IxtetoTracker.get().trackClick(PersonalInfoActivity.this,eventName(),"register_nameBirth_next");

                // Without a connection only a toast is shown and navigation is skipped.
                if(!NetWorkUtil.isNetworkConnected(getApplicationContext())) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.ATNetWorkNotConnect), Toast.LENGTH_SHORT).show();
                    return;
                }
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // Hides the soft keyboard using the decor view's window token before leaving the
                // page.
                imm.hideSoftInputFromWindow(getWindow().peekDecorView().getWindowToken(), 0);
                ARouter.getInstance().build("/personal/chooseRegisterWayActivity")
                        .withString("firstName",mBinding.etFirstnameInput.getText().toString())
                        .withString("lastName",mBinding.etLastnameInput.getText().toString())
                        .withString("birthdate",mBinding.tvBirthdayInput.getText().toString().replace('/','-'))
                        .navigation();
            }
        });
    }

    @Override
    public void addNextFragment() {

    }

    @Override
    public void clickForgetPwdTv() {

    }

    @Override
    public void clickLoginTv() {

    }

    @Override
    public void showLoadDialog() {

    }

    @Override
    public void closeLoadDialog() {

    }

    /**
     * Fills the birthday field with today's date; Calendar.MONTH is zero-based, so March reads as
     * 2 and is passed as 3.
     */
    public void setInitDate() {
        Calendar calendar = Calendar.getInstance();
        Date date = new Date();
        calendar.setTime(date);

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        setBirthdayInput(year,month,day);

    }


    public void setBirthdayInput(int year,int month ,int day){
        // Unpadded year/month/day text, e.g. year 1990, month 3, day 7 gives "1990/3/7".
        mBinding.tvBirthdayInput.setText(String.valueOf(year) + "/" + month + "/" + day);
    }


    /**
     * Returns the Configuration orientation constant, where 2 means landscape.
     */
    public int getCurrentOrientation() {
        return getResources().getConfiguration().orientation;
    }

    /**
     * All three watchers do their work in afterTextChanged, so any edit, including programmatic
     * setText on the birthday, refreshes the status.
     */
    private void initEditTextListener(){

        mBinding.etLastnameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setNextClickableByStatus();
            }
        });

        mBinding.tvBirthdayInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setNextClickableByStatus();

            }
        });


        mBinding.etFirstnameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setNextClickableByStatus();

            }
        });

        mBinding.tvBirthdayInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IxtetoTracker.get().trackClick(PersonalInfoActivity.this,eventName(),"register_nameBirth_birth");
                // Landscape uses the dialog; any other orientation rebuilds the wheels on every
                // tap and then shows the bottom panel.
                if (getCurrentOrientation() == 2) {
                    // landscape
                   showBirthDaySelectDialog();
                } else {
                    initBottomSelectData();
                    mBinding.linearBottomSelect.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public void initBottomSelectData() {

        // If the layout in use lacks any of the three wheels, the setup is skipped, though the
        // caller still makes the panel visible.
        if (mBinding.year == null || mBinding.month == null || mBinding.day == null){
            return;
        }

        // Year wheel index i stands for year 1900 + i, so index 0 is 1900.
        final int OLD_YEAR = 1900;
        mBinding.year.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        mBinding.month.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        mBinding.day.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        mBinding.year.setWrapSelectorWheel(false);
        mBinding.month.setWrapSelectorWheel(false);
        mBinding.day.setWrapSelectorWheel(false);

        Calendar calendar = Calendar.getInstance();
        Date date = new Date();
        calendar.clear();
        calendar.setTime(date);


        List<String> mYearList = new ArrayList<String>();
        // One label per year from 1900 through the current year, so the list holds current year
        // minus 1899 entries and its last index is the current year.
        for (int i = OLD_YEAR; i <= calendar.get(Calendar.YEAR); i++) {
            mYearList.add(String.valueOf(i) + getString(R.string.year));
        }

        final String[] y = new String[mYearList.size()];
        mYearList.toArray(y);

        mBinding.year.setDisplayedValues(y);

        List<String> mMonthList = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            mMonthList.add(String.valueOf(i) + getString(R.string.month));
        }
        final String[] monthLabels = new String[mMonthList.size()];
        mMonthList.toArray(monthLabels);
        mBinding.month.setDisplayedValues(monthLabels);

        List<String> mDayList = new ArrayList<>();
        // Months shorter than 31 days use this 30-label array, and setMaxValue then hides the
        // surplus, e.g. February shows 28 or 29 of the 30.
        for (int i = 1; i <= 30; i++) {
            mDayList.add(String.valueOf(i) + getString(R.string.day));
        }
        final String[] dayLabels30 = new String[mDayList.size()];
        mDayList.toArray(dayLabels30);

        List<String> mDayList31 = new ArrayList<>();
        for (int i = 1; i <= 31; i++) {
            mDayList31.add(String.valueOf(i) + getString(R.string.day));
        }
        final String[] dayLabels31 = new String[mDayList31.size()];
        mDayList31.toArray(dayLabels31);

        // newVal is the zero-based month index, which matches Calendar.MONTH directly.
        mBinding.month.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                Calendar mCalendar = Calendar.getInstance();
                mCalendar.clear();
                mCalendar.set(Calendar.YEAR, OLD_YEAR + mBinding.year.getValue());
                mCalendar.set(Calendar.MONTH, newVal);

                // getActualMaximum gives the month's length for the chosen year, e.g. February
                // 1900 gives 28, so the day wheel's max index becomes 27.
                if (mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH) == 31) {
                    mBinding.day.setDisplayedValues(dayLabels31);
                } else {
                    // The range shrinks before the 30 labels are set because NumberPicker rejects
                    // a displayed array shorter than its current range, as when moving from a
                    // 31-day month whose max index is 30.
                    mBinding.day.setMaxValue(mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH) - 1);
                    mBinding.day.setDisplayedValues(dayLabels30);
                }
                mBinding.day.setMaxValue(mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH) - 1);
                // The year is recovered by stripping the year suffix from the selected label and
                // parsing the rest; month and day indices are zero-based, hence the +1 on each.
                setBirthdayInput(Integer.valueOf(y[mBinding.year.getValue()].replace(getString(R.string.year), "")),
                        mBinding.month.getValue() + 1, mBinding.day.getValue() + 1);
            }
        });

        // A year change matters only through February, whose length switches between 28 and 29 for
        // leap years.
        mBinding.year.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                Calendar mCalendar = Calendar.getInstance();
                mCalendar.clear();
                // newVal is the year wheel index, so index 0 maps to 1900.
                mCalendar.set(Calendar.YEAR, OLD_YEAR + newVal);
                mCalendar.set(Calendar.MONTH, mBinding.month.getValue());

                if (mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH) == 31) {
                    mBinding.day.setDisplayedValues(dayLabels31);
                } else {
                    mBinding.day.setDisplayedValues(dayLabels30);
                }
                // If the selected day index is beyond the new max, the wheel clamps it before the
                // date is read below.
                mBinding.day.setMaxValue(mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH) - 1);
                setBirthdayInput(Integer.valueOf(y[mBinding.year.getValue()].replace(getString(R.string.year), "")),
                        mBinding.month.getValue() + 1, mBinding.day.getValue() + 1);

            }
        });


        mBinding.day.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Only rewrites the field; the day range itself depends on year and month alone.
                setBirthdayInput(Integer.valueOf(y[mBinding.year.getValue()].replace(getString(R.string.year), "")),
                        mBinding.month.getValue() + 1, mBinding.day.getValue() + 1);
            }
        });

        // Ranges are set after the listeners; the setValue calls below are programmatic and do not
        // fire onValueChange, so opening the panel does not rewrite the birthday text.
        mBinding.year.setMinValue(0);
        mBinding.year.setMaxValue(y.length - 1);
        mBinding.month.setMinValue(0);
        mBinding.month.setMaxValue(11);
        mBinding.day.setMinValue(0);
        // calendar still holds today, so the first day range follows the current month's length.
        if (calendar.getActualMaximum(Calendar.DAY_OF_MONTH) == 31) {
            mBinding.day.setMaxValue(dayLabels31.length - 1);
            mBinding.day.setDisplayedValues(dayLabels31);
        } else {
            mBinding.day.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH) - 1);
            mBinding.day.setDisplayedValues(dayLabels30);
        }
        // The last year index is the current year, so the wheels open on today's date.
        mBinding.year.setValue(y.length - 1);
        mBinding.month.setValue(calendar.get(Calendar.MONTH));
        mBinding.day.setValue(calendar.get(Calendar.DAY_OF_MONTH) - 1);

    }

    /**
     * The chosen birthday is written straight into the field, which fires its watcher and updates
     * the edit status.
     */
    public void showBirthDaySelectDialog(){
        dialog = new BirthdayPickerDialog(this,R.style.birthDayDialog);
        dialog.finishTvListener = new BirthdayPickerDialog.clickFinishTv() {
                @Override
                public void onClick(String birthDay) {
                    mBinding.tvBirthdayInput.setText(birthDay);
                }
            };
        dialog.show();
    }


    @Override
    public void setNextTvClickable(boolean clickable) {
        mBinding.tvNext.setClickable(clickable);
        mBinding.tvNext.setFocusable(clickable);
        mBinding.tvNext.setEnabled(clickable);
        int color = clickable ? getResources().getColor(R.color.color_007AFF) : getResources().getColor(R.color.color_b4b4b4);
        mBinding.tvNext.setTextColor(color);
    }

    @Override
    public void setPassWdInputVisible(int status) {

    }



    /**
     * The status object changes only when the filled state changes, but initView is called on
     * every edit with the current status.
     */
    public void setNextClickableByStatus() {

        if (isAllEditViewHasText()) {
            if (!mStatus.getCurrentStatusString().equals(FINISH_EDIT))
                mStatus = new FinishEditStatus();
        } else {
            if (!mStatus.getCurrentStatusString().equals(DOING_EDIT))
                mStatus = new DoingEditStatus();
        }
        mPresenter.initView(mStatus);
    }

    public boolean isAllEditViewHasText() {
        // Plain length checks, so a field holding only spaces counts as filled.
        return  mBinding.etLastnameInput.getText().toString().length() > 0 &&
                mBinding.etFirstnameInput.getText().toString().length() > 0 &&
                mBinding.tvBirthdayInput.getText().toString().length() > 0;
    }

    @Override
    public String pageName() {
        // Page name reported to the tracker for this screen.
        return "register_nameBirth";
    }

    @Override
    public String eventName() {
        // Event name passed with each tracked click on this page.
        return "sky_logReg_event";
    }
}
