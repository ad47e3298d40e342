/*
 * Drives the account flows end to end against a StubServer launched once into DATA. Results are
 * checked three ways: presenter calls recorded by proxy views, pages built with Robolectric, and
 * the server's accounts.json state file. Presenter tests queue each view method name and await
 * them in order. Screen tests click views, then poll the main looper until a page is opened or a
 * dialog shows. Verification codes are read from the state file by issuedCode rather than typed
 * from constants. UserInfoCache is a singleton shared by all tests, so tests clear it, or null its
 * instance field, before checking login state.
 */
package com.ixteto.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ixteto.autelsky.userinfo.InsuranceActivity;
import com.ixteto.autelsky.userinfo.UserAgreementActivity;
import com.ixteto.drone.sdk.store.IxtetoStorageUtil;
import com.ixteto.personal.userinfo.ForgetPwdActivity;
import com.ixteto.personal.userinfo.ResetPwdActivity;
import com.ixteto.personal.userinfo.VerificationActivity;
import com.ixteto.personal.userinfo.newpage.ChooseRegisterWayActivity;
import com.ixteto.personal.userinfo.newpage.InputPassWordActivity;
import com.ixteto.personal.userinfo.newpage.JumpTipsActivity;
import com.ixteto.personal.userinfo.newpage.LoginChoiceActivity;
import com.ixteto.personal.userinfo.newpage.NewEmailRegisterActivity;
import com.ixteto.personal.userinfo.newpage.PersonalInfoActivity;
import com.ixteto.personal.userinfo.newpage.PhoneRegisterActivity;
import org.robolectric.annotation.Config;
import java.time.Duration;
import java.util.Calendar;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixteto.drone.sdk.http.FormParams;
import com.ixteto.personal.mvp.VerificationPresenter;
import com.ixteto.personal.mvp.VerificationView;
import com.ixteto.personal.mvp.reset_pwd.ResetPwdActivityPresenter;
import com.ixteto.personal.mvp.reset_pwd.ResetPwdActivityView;
import com.ixteto.personal.userinfo.FindAccountActivity;
import com.ixteto.personal.userinfo.FindFailedActivity;
import com.ixteto.personal.userinfo.ForgetAccountActivity;
import com.ixteto.personal.userinfo.newpage.AgreementActivity;
import com.ixteto.personal.userinfo.newpage.IxtetoLoginActivity;
import com.ixteto.personal.userinfo.newpage.WelcomeActivity;
import com.ixteto.personal.userinfo.newpage.mvp.presenter.LoginOperationPresenter;
import com.ixteto.personal.userinfo.newpage.mvp.view.LoginOperationView;
import com.ixteto.personal.util.UserInfoCache;
import com.ixteto.stub.server.StubServer;
import com.ixteto.utils.SignUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The account jobs against the server stand-in, through the pages as the user reaches them: log
 * in and consent, the login page's errors, choices and skip tip, welcome, registration by mail and
 * by phone with the texted code, password reset, account recovery, the routes; and the session
 * store's token expiry check and renewal.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /** The stand-in runs once per test JVM; every test reads its state from this folder. */
    public static final File DATA = new File("target/stub-server-test");

    /**
     * JUnit runs this once before any test in the class, so every test shares one server and its
     * data folder; tests avoid collisions by building ids and phones from nanoTime instead of
     * wiping state.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.launch(DATA);
    }

    @Test
    public void aPasswordIsResetOnlyWithTheIssuedCode() throws Exception {
        // The phone is "1" followed by nanoTime modulo 10^10; for example, nanoTime
        // 123456789012345 gives "16789012345", and leading zeros of the remainder are dropped, so
        // the length can vary.
        String phone = "1" + (System.nanoTime() % 10000000000L);
        BlockingQueue<String> calls = new LinkedBlockingQueue<>();
        // The presenter asks the server to text a code to the phone; its view is a proxy that only
        // records which view methods were called.
        VerificationPresenter verification = new VerificationPresenter(view(VerificationView.class, calls));
        verification.verificationHttp(phone);
        // showRegSuccessToast means the code request was answered, so the code is in the state
        // file by the time issuedCode looks.
        await(calls, "showRegSuccessToast");
        // With previous set to null, any code stored for this phone is accepted.
        String first = issuedCode(phone, null);
        LoginOperationPresenter login = new LoginOperationPresenter(view(LoginOperationView.class, calls));
        String id = "reset" + System.nanoTime() + "@mail.example";
        login.registerUser(signed(map("ixtetoId", id, "userPwd", SignUtil.md5("secret12"), "phoneNumber", phone,
                "firstName", "Ada", "lastName", "Byron", "birthdate", "1990-1-1", "verifyCode", first,
                "country", "GB", "producttype", "consumer")));
        // addNextFragment is the presenter's call after a successful registration.
        await(calls, "addNextFragment");

        verification.verificationHttp(phone);
        await(calls, "showRegSuccessToast");
        // Passing the first code as previous makes issuedCode wait until the stored code changes,
        // so the reset below uses the newly issued code and not the one spent on registration.
        String code = issuedCode(phone, first);
        ResetPwdActivityPresenter reset = new ResetPwdActivityPresenter(view(ResetPwdActivityView.class, calls));
        // A code with an extra leading "x" must be refused, which shows the server checks the code
        // and not only the phone.
        reset.reset(signed(map("phoneNumber", phone, "verifyCode", "x" + code, "password", SignUtil.md5("newpass12"))));
        await(calls, "showFailureToast");
        reset.reset(signed(map("phoneNumber", phone, "verifyCode", code, "password", SignUtil.md5("newpass12"))));
        await(calls, "showSuccessToast");
        // Logging in with the new password's hash proves that the reset replaced the stored
        // password.
        login.loginHttp(signed(map("ixtetoId", id, "password", SignUtil.md5("newpass12"))));
        await(calls, "loginSuccessDiaLog");
    }

    @Test
    public void aResetThatTheServerRefusesForAPhoneWithNoAccountClosesTheLoadingDialog() throws Exception {
        String phone = "1" + (System.nanoTime() % 10000000000L);
        BlockingQueue<String> calls = new LinkedBlockingQueue<>();
        ResetPwdActivityPresenter reset = new ResetPwdActivityPresenter(view(ResetPwdActivityView.class, calls));
        reset.reset(signed(map("phoneNumber", phone, "verifyCode", "123456", "password", SignUtil.md5("newpass12"))));
        // Unlike await, these polls take calls strictly in order: the loading dialog must open and
        // then close, with no other view call between them.
        assertEquals("showLoadDialog", calls.poll(60, TimeUnit.SECONDS));
        assertEquals("closeLoadDialog", calls.poll(60, TimeUnit.SECONDS));
    }

    @Test
    public void anExpiredSessionIsDroppedAndOneCloseToExpiryIsRenewed() throws Exception {
        // Seconds since the epoch, which is the unit of a JWT exp claim.
        long now = System.currentTimeMillis() / 1000;
        // The stored token's exp is one minute in the past.
        UserInfoCache.getInstance().setLoginInfo(loginJson("old@mail.example", jwt(now - 60)));
        // The next getInstance builds a fresh store, which checks the stored token on creation.
        restartSessionStore();
        assertFalse(UserInfoCache.getInstance().isLogin());

        // A real login from the stand-in: its token lasts a day, so the store renews it at once.
        String id = registerAndLogIn();
        String token = UserInfoCache.getInstance().getLoginInfo().getData().getToken();

        // Renewal happens off the test thread, so the loop polls every 50 ms until the token
        // differs or 60 s pass.
        restartSessionStore();
        long deadline = System.currentTimeMillis() + 60_000;
        while (token.equals(UserInfoCache.getInstance().getLoginInfo().getData().getToken())) {
            if (System.currentTimeMillis() > deadline) {
                fail("the session token was not renewed");
            }
            Thread.sleep(50);
        }
        assertNotEquals(token, UserInfoCache.getInstance().getLoginInfo().getData().getToken());
        // Renewal must swap only the token and keep the same account id.
        assertEquals(id, UserInfoCache.getInstance().getLoginInfo().getData().getIxtetoId());
    }

    @Test
    public void logInOnTheLoginScreenThenConsentOnTheAgreementPage() throws Exception {
        String id = registerAndLogIn();
        // registerAndLogIn leaves a saved session; clearing it makes the login page start logged
        // out.
        UserInfoCache.getInstance().clearUserInfo();
        Activity login = Robolectric.buildActivity(IxtetoLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_id_input)).setText(id);
        ((EditText) login.findViewById(R.id.et_password_Input)).setText("secret12");
        login.findViewById(R.id.tv_login).performClick();
        Intent next = nextStartedActivity();
        assertEquals(AgreementActivity.class.getName(), next.getComponent().getClassName());
        // After login the agreement page opens first and the user is still not logged in: the
        // session takes effect only after consent.
        assertFalse(UserInfoCache.getInstance().isLogin());

        Activity agreement = Robolectric.buildActivity(AgreementActivity.class, next).setup().get();
        agreement.findViewById(R.id.agree_tv).performClick();
        // agree_tv opens a dialog, and its agreement_agree_tv button gives the consent.
        ShadowDialog.getLatestDialog().findViewById(R.id.agreement_agree_tv).performClick();
        assertEquals(WelcomeActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        // Only now, after consent, is the user logged in, with the id that logged in on the
        // screen.
        assertTrue(UserInfoCache.getInstance().isLogin());
        assertEquals(id, UserInfoCache.getInstance().getLoginInfo().getData().getIxtetoId());
    }

    @Test
    public void aForgottenAccountIsFoundOnlyByItsOwnersNames() throws Exception {
        // The account is registered with first name Ada and last name Byron, the names typed
        // below.
        String id = registerAndLogIn();
        Activity forget = Robolectric.buildActivity(ForgetAccountActivity.class).setup().get();
        ((EditText) forget.findViewById(R.id.name_et)).setText("Ada");
        ((EditText) forget.findViewById(R.id.lastname_et)).setText("Byron");
        ((EditText) forget.findViewById(R.id.email_et)).setText(id);
        forget.findViewById(R.id.btn_next).performClick();
        Intent found = nextStartedActivity();
        assertEquals(FindAccountActivity.class.getName(), found.getComponent().getClassName());
        // The found account reaches FindAccountActivity as the "account" extra.
        assertEquals(id, found.getStringExtra("account"));
        ((EditText) forget.findViewById(R.id.name_et)).setText("Eve");
        forget.findViewById(R.id.btn_next).performClick();
        assertEquals(FindFailedActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theLoginScreenShowsItsErrorsAndLeadsToTheChoicesAndTheSkipTip() throws Exception {
        String id = registerAndLogIn();
        UserInfoCache.getInstance().clearUserInfo();
        Application app = RuntimeEnvironment.getApplication();
        // The page is opened with isCancelBack set to false.
        Activity login = open(new Intent(app, IxtetoLoginActivity.class).putExtra("isCancelBack", false));
        EditText account = login.findViewById(R.id.et_id_input);
        EditText password = login.findViewById(R.id.et_password_Input);
        // Three failing logins follow, each with its own dialog: a value with no mail form, an
        // unregistered mail address, and the right id with a wrong password.
        account.setText("no account");
        password.setText("secret12");
        login.findViewById(R.id.tv_login).performClick();
        awaitDialog(R.string.dialog_login_error);
        account.setText("nobody" + System.nanoTime() + "@mail.example");
        login.findViewById(R.id.tv_login).performClick();
        awaitDialog(R.string.ATEmailNotRegist);
        account.setText(id);
        password.setText("wrong-pw1");
        login.findViewById(R.id.tv_login).performClick();
        awaitDialog(R.string.account_wrong_password);

        login.findViewById(R.id.tv_forget_pwd_or_no_Id).performClick();
        // The choice page stays alive, so both of its buttons can be clicked in turn, each opening
        // its own page.
        Activity choice = next(LoginChoiceActivity.class);
        choice.findViewById(R.id.lineL_createId).performClick();
        next(PersonalInfoActivity.class);
        choice.findViewById(R.id.linearL_forget_pwd).performClick();
        next(ForgetPwdActivity.class);

        // jump skips login and leads through the tip and the agreement to the welcome page, with
        // no session.
        login.findViewById(R.id.jump).performClick();
        Activity tip = next(JumpTipsActivity.class);
        tip.findViewById(R.id.confirm).performClick();
        Activity agreement = next(AgreementActivity.class);
        agreement.findViewById(R.id.agree_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.agreement_agree_tv).performClick();
        Activity welcome = next(WelcomeActivity.class);
        // Consent is stored under the AGREEMENT key even though no one logged in.
        assertTrue(IxtetoStorageUtil.getInstance().getBooleanValue("AGREEMENT", false));
        assertFalse(UserInfoCache.getInstance().isLogin());
        // The login, choice and tip pages all finish once the welcome page is reached.
        assertTrue(login.isFinishing() && choice.isFinishing() && tip.isFinishing());
        // The storage permission is granted before go_start is clicked; idling the main looper
        // then runs the posted work, after which the welcome page finishes.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        welcome.findViewById(R.id.go_start).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void registerByMailOnTheScreensThenLogInAutomatically() throws Exception {
        String id = "mail" + System.nanoTime() + "@mail.example";
        Activity login = open(new Intent(RuntimeEnvironment.getApplication(), IxtetoLoginActivity.class));
        login.findViewById(R.id.register).performClick();
        Activity info = next(PersonalInfoActivity.class);
        ((EditText) info.findViewById(R.id.et_firstname_Input)).setText("Ada");
        ((EditText) info.findViewById(R.id.et_lastname_input)).setText("Byron");
        // Tapping the birthday field shows the month and day pickers; month value 4 and day value
        // 16 give the birthdate year-5-17 checked below.
        info.findViewById(R.id.tv_birthday_Input).performClick();
        NumberPicker month = info.findViewById(R.id.month);
        NumberPicker day = info.findViewById(R.id.day);
        month.setValue(4);
        day.setValue(16);
        // NumberPicker.setValue does not notify its listener, so the listener is called by hand
        // for the page to see the new day.
        shadowOf(day).getOnValueChangeListener().onValueChange(day, 0, 16);
        // The year is read here because the page fills in the current year, and the stored
        // birthdate is checked against it.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        info.findViewById(R.id.tv_next).performClick();
        Activity way = next(ChooseRegisterWayActivity.class);
        // Under the default locale, tv_use_phone leads to mail registration; under the en-rCN
        // tests it leads to phone registration, so the buttons' meaning depends on region.
        way.findViewById(R.id.tv_use_phone).performClick();
        Activity mail = next(NewEmailRegisterActivity.class);
        ((EditText) mail.findViewById(R.id.aet_input_email)).setText(id);
        mail.findViewById(R.id.tv_next).performClick();
        Activity password = next(InputPassWordActivity.class);
        // "short1" fails the password format check; the page stays open, so a valid password can
        // be entered next.
        setPasswords(password, "short1");
        password.findViewById(R.id.tv_next).performClick();
        awaitDialog(R.string.ATLoginRegisterTipsPwdFormatErrorDetail);
        setPasswords(password, "secret12");
        password.findViewById(R.id.tv_next).performClick();
        next(AgreementActivity.class);
        // Registration fills the temporary login info, not the session, until the agreement is
        // accepted.
        assertEquals(id, UserInfoCache.getInstance().getLoginInfoTemp().getData().getIxtetoId());
        JsonObject user = account(id);
        assertEquals("Byron", user.get("lastName").getAsString());
        assertEquals(year + "-5-17", user.get("birthdate").getAsString());
        // The server stores the MD5 of the password the page sends, not the typed text.
        assertEquals(SignUtil.md5("secret12"), user.get("userPwd").getAsString());

        // The mail page is still alive; submitting the now-registered address again shows a
        // confirmation dialog whose text includes that address.
        mail.findViewById(R.id.tv_next).performClick();
        assertTrue(awaitDialog(R.string.ATLoginRegisterTipsActionConfirm).contains(id));
    }

    @Test
    @Config(qualifiers = "en-rCN")
    public void registerByPhoneWithTheTextedCodeAfterAResend() throws Exception {
        // "13" plus nine zero-padded digits always gives eleven digits; for example, a remainder
        // of 42 gives "13000000042".
        String phone = "13" + String.format("%09d", System.nanoTime() % 1000000000L);
        Activity way = openRegisterWay();
        way.findViewById(R.id.tv_use_phone).performClick();
        Activity register = next(PhoneRegisterActivity.class);
        ((EditText) register.findViewById(R.id.aet_input_phone)).setText(phone);
        register.findViewById(R.id.tv_next).performClick();
        Activity verification = next(VerificationActivity.class);
        String first = issuedCode(phone, null);
        EditText code = verification.findViewById(R.id.et_verification);
        // The wrong code is picked so that it cannot equal the issued one: 111111 when the issued
        // code is 000000, else 000000. Setting the text alone submits it.
        code.setText(first.equals("000000") ? "111111" : "000000");
        awaitDialog(R.string.ATLoginRegsterTipsVerifyNOErrorDetail);

        View resend = verification.findViewById(R.id.btn_next);
        // Resend stays disabled during its countdown; idleFor advances the main looper clock 61 s
        // so that the countdown ends.
        assertFalse(resend.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(resend.isEnabled());
        resend.performClick();
        // The resent code must differ from the first, so issuedCode waits for the stored value to
        // change.
        String second = issuedCode(phone, first);
        // The field is emptied and then set to the new code, which alone moves on to the password
        // page.
        code.setText("");
        code.setText(second);
        Activity password = next(InputPassWordActivity.class);
        setPasswords(password, "secret12");
        password.findViewById(R.id.tv_next).performClick();
        next(AgreementActivity.class);
        assertEquals(phone, account(phone).get("mobilePhone").getAsString());
        // For a phone registration the account id is the phone number itself.
        assertEquals(phone, UserInfoCache.getInstance().getLoginInfoTemp().getData().getIxtetoId());
    }

    @Test
    public void outsideChinaAPhoneRegistersWithNoTextedCode() throws Exception {
        // The "14" prefix keeps these numbers apart from the "13" and "15" numbers of other tests
        // that share the server.
        String phone = "14" + String.format("%09d", System.nanoTime() % 1000000000L);
        Activity way = openRegisterWay();
        // Outside China the phone choice is the second button.
        way.findViewById(R.id.tv_use_email).performClick();
        Activity register = next(PhoneRegisterActivity.class);
        ((EditText) register.findViewById(R.id.aet_input_phone)).setText(phone);
        register.findViewById(R.id.tv_next).performClick();
        // No verification page comes between the phone page and the password page here.
        Activity password = next(InputPassWordActivity.class);
        setPasswords(password, "secret12");
        password.findViewById(R.id.tv_next).performClick();
        next(AgreementActivity.class);
        assertEquals(phone, account(phone).get("mobilePhone").getAsString());
    }

    @Test
    @Config(qualifiers = "en-rCN")
    public void inChinaAMailRegistrationBindsAPhoneWithItsTextedCode() throws Exception {
        String id = "bind" + System.nanoTime() + "@mail.example";
        String phone = "15" + String.format("%09d", System.nanoTime() % 1000000000L);
        Activity way = openRegisterWay();
        way.findViewById(R.id.tv_use_email).performClick();
        Activity mail = next(NewEmailRegisterActivity.class);
        ((EditText) mail.findViewById(R.id.aet_input_email)).setText(id);
        mail.findViewById(R.id.tv_next).performClick();
        Activity password = next(InputPassWordActivity.class);
        setPasswords(password, "secret12");
        password.findViewById(R.id.tv_next).performClick();
        // In China, after the password step, a mail registration goes on to ask for a phone
        // number.
        Activity register = next(PhoneRegisterActivity.class);
        ((EditText) register.findViewById(R.id.aet_input_phone)).setText(phone);
        register.findViewById(R.id.tv_next).performClick();
        Activity verification = next(VerificationActivity.class);
        ((EditText) verification.findViewById(R.id.et_verification)).setText(issuedCode(phone, null));
        next(AgreementActivity.class);
        // The verified phone is stored on the mail account, keyed by the mail id.
        assertEquals(phone, account(id).get("mobilePhone").getAsString());
        assertEquals(id, UserInfoCache.getInstance().getLoginInfoTemp().getData().getIxtetoId());
    }

    @Test
    public void aForgottenPasswordIsResetOnTheScreensWithTheMailedCode() throws Exception {
        String id = registerAndLogIn();
        Activity forget = open(new Intent(RuntimeEnvironment.getApplication(), ForgetPwdActivity.class));
        EditText account = forget.findViewById(R.id.aet_input_email);
        account.setText("nobody" + System.nanoTime() + "@mail.example");
        forget.findViewById(R.id.btn_next).performClick();
        // An unregistered address gets the does-not-exist dialog, and the same page is then reused
        // with the real id.
        awaitDialog(R.string.dialog_user_does_not_exist);
        account.setText(id);
        forget.findViewById(R.id.btn_next).performClick();
        Activity verification = next(VerificationActivity.class);
        ((EditText) verification.findViewById(R.id.et_verification)).setText(issuedCode(id, null));
        Activity reset = next(ResetPwdActivity.class);
        ((EditText) reset.findViewById(R.id.aet_input_pwd)).setText("newpass12");
        ((EditText) reset.findViewById(R.id.aet_input_config_pwd)).setText("newpass12");
        reset.findViewById(R.id.btn_next).performClick();
        // A successful reset sends the user back to the login page.
        next(IxtetoLoginActivity.class);
        assertEquals(SignUtil.md5("newpass12"), account(id).get("userPwd").getAsString());
    }

    @Test
    public void theRoutesThePagesOpenReachTheirPages() {
        // Entries alternate between a route path and the activity class it must resolve to.
        Object[] routes = {"/personal/registerActivity", IxtetoLoginActivity.class, "/personal/agreementActivity",
                AgreementActivity.class, "/personal/welcome", WelcomeActivity.class, "/personal/jumpTipsActivity",
                JumpTipsActivity.class, "/personal/loginChoiceActivity", LoginChoiceActivity.class,
                "/personal/personalInfoActivity", PersonalInfoActivity.class, "/personal/chooseRegisterWayActivity",
                ChooseRegisterWayActivity.class, "/personal/newEmailRegisterActivity", NewEmailRegisterActivity.class,
                "/personal/phoneRegisterActivity", PhoneRegisterActivity.class, "/personal/verificationActivity",
                VerificationActivity.class, "/personal/inputPassWordActivity", InputPassWordActivity.class,
                "/personal/forgetPwdActivity", ForgetPwdActivity.class, "/personal/resetPwdActivity",
                ResetPwdActivity.class, "/personal/forgetAccountActivity", ForgetAccountActivity.class,
                "/personal/findAccountActivity", FindAccountActivity.class, "/personal/findFailedActivity",
                FindFailedActivity.class, "/app/InsuranceActivity", InsuranceActivity.class,
                "/user/agreement", UserAgreementActivity.class};
        for (int i = 0; i < routes.length; i += 2) {
            // The path is the assertion message, so a failure names the broken route.
            assertEquals((String) routes[i], routes[i + 1], ARouter.getInstance().routeOf((String) routes[i]));
        }
    }

    /** The register-way page as the names and birthday page opens it. */
    private static Activity openRegisterWay() throws ClassNotFoundException {
        // The extras carry the names and birthdate that the personal info page would pass along.
        return open(new Intent(RuntimeEnvironment.getApplication(), ChooseRegisterWayActivity.class)
                .putExtra("firstName", "Ada").putExtra("lastName", "Byron").putExtra("birthdate", "1990-1-1"));
    }

    private static void setPasswords(Activity page, String password) {
        ((EditText) page.findViewById(R.id.aet_input_pwd)).setText(password);
        ((EditText) page.findViewById(R.id.aet_input_config_pwd)).setText(password);
    }

    /** Builds the page an intent names, as the system starts it. */
    private static Activity open(Intent intent) throws ClassNotFoundException {
        // The class named by the intent must be an Activity, or asSubclass throws; setup runs the
        // activity through create, start and resume with this intent.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
    }

    /** Builds the next page that was opened, which must be of the given class. */
    private static Activity next(Class<? extends Activity> page) throws Exception {
        Intent intent = nextStartedActivity();
        // The class is checked before building, so a wrong page fails here and is never created.
        assertEquals(page.getName(), intent.getComponent().getClassName());
        return open(intent);
    }

    /**
     * Waits for the latest dialog to show a text (a string resource) and returns all its texts,
     * once the stand-in's answer has reached the main thread.
     */
    private static String awaitDialog(int text) throws InterruptedException {
        // The resource is resolved under the test's current configuration, so the qualifiers on a
        // test pick the language compared.
        String wanted = RuntimeEnvironment.getApplication().getString(text);
        // 1200 rounds of 50 ms give about 60 s; each idle runs main-thread work posted by the
        // network callbacks.
        for (int i = 0; i < 1200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                StringBuilder texts = new StringBuilder();
                collectTexts(dialog.getWindow().getDecorView(), texts);
                // The check is a substring match over all the dialog's texts joined by newlines;
                // the whole text is returned so that callers can check more content.
                if (texts.indexOf(wanted) >= 0) {
                    return texts.toString();
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no dialog showed " + wanted);
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // Buttons and EditTexts are TextView subclasses, so their labels and contents are
        // collected too.
        if (view instanceof TextView) {
            texts.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The stand-in's stored account (its state file, written just after it answers). */
    public static JsonObject account(String id) throws Exception {
        String text = new String(Files.readAllBytes(new File(DATA, "accounts.json").toPath()), StandardCharsets.UTF_8);
        // Returns null when no user has this id, and the callers' get then throws.
        return new Gson().fromJson(text, JsonObject.class).getAsJsonObject("users").getAsJsonObject(id);
    }

    /** The next page a screen opens, once the stand-in's answers have reached the main thread. */
    private static Intent nextStartedActivity() throws InterruptedException {
        for (int i = 0; i < 1200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity removes the intent it returns, so each started page is seen
            // once.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no page was opened");
    }

    /** Registers a new account with an issued SMS code, logs in and keeps the session. */
    public static String registerAndLogIn() throws Exception {
        // The phone uses the same "1" plus nanoTime scheme as the reset test.
        String phone = "1" + (System.nanoTime() % 10000000000L);
        String id = "pilot" + System.nanoTime() + "@mail.example";
        BlockingQueue<String> calls = new LinkedBlockingQueue<>();
        new VerificationPresenter(view(VerificationView.class, calls)).verificationHttp(phone);
        await(calls, "showRegSuccessToast");
        LoginOperationPresenter login = new LoginOperationPresenter(view(LoginOperationView.class, calls));
        // The issued code is read inside the argument list, after the request above was answered.
        login.registerUser(signed(map("ixtetoId", id, "userPwd", SignUtil.md5("secret12"), "phoneNumber", phone,
                "firstName", "Ada", "lastName", "Byron", "birthdate", "1990-1-1", "verifyCode", issuedCode(phone, null),
                "country", "GB", "producttype", "consumer")));
        await(calls, "addNextFragment");
        login.loginHttp(signed(map("ixtetoId", id, "password", SignUtil.md5("secret12"))));
        await(calls, "loginSuccessDiaLog");
        // The login is persisted only after the success call, so later tests and restarts find the
        // session.
        UserInfoCache.getInstance().saveUserInfo();
        return id;
    }

    /** The session store checks its token when it is first used, as at the app's start. */
    private static void restartSessionStore() throws Exception {
        // getDeclaredField throws NoSuchFieldException if UserInfoCache has no field by this exact
        // name.
        Field instance = UserInfoCache.class.getDeclaredField("mUserInfoCache");
        instance.setAccessible(true);
        // Setting the static field to null drops the singleton, so the next getInstance builds a
        // fresh store.
        instance.set(null, null);
    }

    private static String jwt(long exp) {
        // JWT segments use URL-safe Base64 with no padding and no line breaks; the header carries
        // only alg, the payload only exp, and the signature is the literal "sig".
        int flags = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;
        return Base64.encodeToString("{\"alg\":\"HS256\"}".getBytes(StandardCharsets.UTF_8), flags) + "."
                + Base64.encodeToString(("{\"exp\":" + exp + "}").getBytes(StandardCharsets.UTF_8), flags) + ".sig";
    }

    private static String loginJson(String id, String token) {
        // The id and the token are inserted without escaping, so they must not contain quote
        // characters.
        return "{\"code\":1,\"data\":{\"ixtetoId\":\"" + id + "\",\"code\":\"U1\",\"token\":\"" + token + "\"}}";
    }

    /**
     * The verification code the stand-in issued to a phone number or mailbox: a new one (not
     * previous), read from the stand-in's state, which it writes just after answering.
     */
    private static String issuedCode(String target, String previous) throws Exception {
        // The 60 s deadline matches the other waits; fail throws, which is what ends the loop.
        long deadline = System.currentTimeMillis() + 60_000;
        while (true) {
            File file = new File(DATA, "accounts.json");
            if (file.isFile()) {
                String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
                JsonObject root = new Gson().fromJson(text, JsonObject.class);
                // Gson returns null for an empty file, so an empty or codes-less state is treated
                // as not yet issued.
                JsonObject codes = root == null ? null : root.getAsJsonObject("codes");
                // String.equals(null) is false, so with no previous code any stored code is
                // returned.
                if (codes != null && codes.has(target) && !codes.get(target).getAsString().equals(previous)) {
                    return codes.get(target).getAsString();
                }
            }
            if (System.currentTimeMillis() > deadline) {
                fail("no code issued to " + target);
            }
            Thread.sleep(50);
        }
    }

    /** Form fields with their "_sign", as the account pages send them. */
    private static FormParams signed(Map<String, String> fields) {
        FormParams params = new FormParams();
        // The sign is computed over the fields alone, before "_sign" is added, and "_sign" is sent
        // first.
        params.addForm("_sign", SignUtil.paramSign(fields));
        for (Map.Entry<String, String> e : fields.entrySet()) {
            params.addForm(e.getKey(), e.getValue());
        }
        return params;
    }

    private static Map<String, String> map(String... kv) {
        // LinkedHashMap keeps the pairs in the order given, so the form fields are sent in that
        // order.
        Map<String, String> m = new LinkedHashMap<>();
        // Arguments must alternate key and value; an odd count throws on the last key.
        for (int i = 0; i < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }

    /** A page that records the name of each call its presenter makes. */
    private static <T> T view(Class<T> type, BlockingQueue<String> calls) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // Object methods are answered by the proxy itself and not queued: equals compares
            // identity, hashCode is the identity hash, and toString gives the interface name.
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0]
                        : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : type.getName();
            }
            // Every other view method is recorded by name and returns null.
            calls.add(method.getName());
            return null;
        }));
    }

    /** Waits for the presenter to call the page's method, skipping the loading dialog's calls. */
    private static void await(BlockingQueue<String> calls, String expected) throws InterruptedException {
        // Each poll waits up to 60 s; calls ending in LoadDialog are skipped, any other unexpected
        // call fails at once, and calls after the expected one stay queued for the next await.
        for (String call; (call = calls.poll(60, TimeUnit.SECONDS)) != null; ) {
            if (call.equals(expected)) {
                return;
            }
            if (!call.endsWith("LoadDialog")) {
                fail("expected " + expected + " but the page got " + call);
            }
        }
        fail("no " + expected + " within 60 s");
    }
}
