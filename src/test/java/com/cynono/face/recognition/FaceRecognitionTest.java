/*
 * Exercises the face-recognition flow against a host callback that the test provides itself.
 * Before each test, that callback is set on the shared manager; it records in told what the flow
 * reports and answers the certify, result and help requests at once. One test drives the manager's
 * dialogs, one drives the main screen from the agreement through camera permission to the result
 * request, and one checks the result screen's buttons for success, failure and other codes.
 * Buttons and texts are found by their string resource names, so the asserts follow whatever the
 * resources say.
 */
package com.cynono.face.recognition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fj.sssf.Program;
import com.cynono.face.recognition.activity.RecognitionMainActivity;
import com.cynono.face.recognition.activity.RecognitionResultActivity;
import com.cynono.face.recognition.manager.FaceRecognitionManager;
import com.cynono.face.recognition.network.ICallback;
import com.cynono.face.recognition.network.RecognitionResult;
import com.galrotor.base.common.util.ResourceUtils;
import com.galrotor.base.permissions.RequestPermissionsActivity;
import com.galrotor.component.deviceinfo.b.DeviceInfoCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The host's callback is the test's: it records what it is told and answers the requests.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceRecognitionTest {
    /**
     * What the flow told the host, in arrival order; the first test matches this list exactly, and
     * the others only check for entries.
     */
    private final List<String> told = new ArrayList<>();
    /**
     * The result handed back by requestRecognitionResult; it stays null unless a test sets it, as
     * the main-screen test does.
     */
    private RecognitionResult verdict;

    /**
     * JUnit builds a new test instance for each method, so told starts empty and this installs a
     * fresh callback each time.
     */
    @Before
    public void host() {
        FaceRecognitionManager.getInstance().setFaceRecognitionCallback(new FaceRecognitionManager.IFaceRecognitionCallback() {
            @Override
            public void requestCertifyId(Context context, String idCard, String userName, String metaInfo, ICallback<String> callback) {
                told.add("certify " + idCard + " " + userName);
                // Answers at once with a fixed certify ID, which later comes back in the result
                // request as "result certify-1 1".
                callback.onSuccess("certify-1");
            }

            @Override
            public void requestRecognitionResult(Context context, String idCard, String userName, String recognitionType,
                                                 String metaInfo, String certifyId, String isSuccess, ICallback<RecognitionResult> callback) {
                told.add("result " + certifyId + " " + isSuccess);
                // Passed back unchanged, so the code the result screen opens with is the one the
                // test set.
                callback.onSuccess(verdict);
            }

            @Override
            public void requestHelp(Context context, ICallback<String> callback) {
                // The text the first test expects to find in the help dialog.
                callback.onSuccess("Face the camera in good light.");
            }

            @Override
            public void serviceClick(Context context) {
                told.add("service");
            }

            @Override
            public void agreementClick(int activityId) {
                told.add("agreement " + activityId);
            }

            @Override
            public void recognitionBack() {
                told.add("back");
            }

            @Override
            public void dataReport(int faceRecognitionPopupResult, String faceRecognitionType) {
                told.add("data " + faceRecognitionPopupResult + " " + faceRecognitionType);
            }

            @Override
            public void logoutClick() {
                told.add("logout");
            }

            @Override
            public void eventReport(int eventType, HashMap<String, String> eventMsgMap) {
                told.add("event " + eventType);
            }
        });
    }

    private static String string(String name) {
        Context app = RuntimeEnvironment.getApplication();
        // Looks up a string resource by its name, so clicks and matches follow the resource text.
        return app.getString(ResourceUtils.getStringId(app, name));
    }

    private static void click(String name) throws InterruptedException {
        // Clicks the dialog view that shows that resource's text.
        Program.clickOnDialog(string(name));
    }

    private static TextView view(Activity activity, String id) {
        return activity.findViewById(ResourceUtils.getResourceId(activity, id));
    }

    @Test
    public void theManagersDialogsPromptHelpExitAndTellOfAnErrorOrAnUnsupportedCpu() throws Exception {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        FaceRecognitionManager manager = FaceRecognitionManager.getInstance();

        // The arguments are account, user name and ID card number; the first dialog shown should
        // be the recognition reminder.
        manager.showRecognitionDialog(game, "acc-1", "Zhang San", "110101");
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(Program.find(prompt.getWindow().getDecorView(), string("sq_h5_sdk_face_recognition_dialog_recognition_remind")) != null);
        // Help asks the host for its text and shows it in a new dialog, which the "know" button
        // then closes.
        click("sq_h5_sdk_face_recognition_help");
        assertTrue(Program.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Face the camera in good light.") != null);
        click("sq_h5_sdk_face_recognition_dialog_know");
        // The reminder is shown again so that its suspend button can be clicked.
        prompt.show();
        click("sq_h5_sdk_face_recognition_dialog_suspend");
        click("sq_h5_sdk_face_recognition_dialog_confirm");
        // The exact list expects events 18001 and 18002, then a logout from confirming, and no
        // other report.
        assertEquals(List.of("event 18001", "event 18002", "logout"), told);

        manager.showAccountErrorDialog(game, "acc-1", "Zhang San", "110101");
        // Confirming the account-error dialog should open the main screen with recognition type
        // "1", whereas the main-screen test uses "0".
        click("sq_h5_sdk_face_recognition_confirm");
        Intent main = shadowOf(game).getNextStartedActivity();
        assertEquals(RecognitionMainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("1", main.getStringExtra("RECOGNITION_TYPE_KEY"));

        // The flow starts again from another screen once the first is gone.
        Activity next = Robolectric.buildActivity(Activity.class).setup().get();
        // The first screen is finished before the flow runs again on next.
        game.finish();
        manager.showRecognitionDialog(next, "acc-1", "Zhang San", "110101");
        // The dialog's context is a wrapper, and its base must be the new screen.
        assertSame(next, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());

        // A CPU list holding only x86 should make the manager show the unsupported-CPU dialog; the
        // finally block resets the cached list to null so later tests do not see it.
        DeviceInfoCache.cpuAbis = new String[]{"x86"};
        try {
            manager.showRecognitionDialog(game, "acc-1", "Zhang San", "110101");
        } finally {
            DeviceInfoCache.cpuAbis = null;
        }
        assertTrue(Program.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                string("sq_h5_sdk_face_recognition_dialog_unsupported_cpu")) != null);
    }

    @Test
    public void theMainScreenAsksTheCameraVerifiesAndOpensTheResult() throws Exception {
        // Code 1 is the passing verdict, as the result-screen test confirms with its success
        // message.
        verdict = new RecognitionResult(1, "");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), RecognitionMainActivity.class)
                .putExtra("USER_ACCOUNT_KEY", "acc-1").putExtra("USER_NAME_KEY", "Zhang San")
                .putExtra("USER_ID_CARD_KEY", "110101").putExtra("RECOGNITION_TYPE_KEY", "0");
        RecognitionMainActivity main = Robolectric.buildActivity(RecognitionMainActivity.class, start).setup().get();
        // The hint names the account, and the name and ID card are shown as given.
        assertTrue(view(main, "tv_recognition_main_hint").getText().toString().contains("acc-1"));
        assertEquals("Zhang San", view(main, "tv_recognition_main_name").getText().toString());
        assertEquals("110101", view(main, "tv_recognition_main_id").getText().toString());
        TextView agreement = (TextView) Program.find(main.getWindow().getDecorView(), string("sq_h5_sdk_face_recognition_agreement"));
        // Each clickable span in the agreement text is clicked, and the host should be told of
        // agreements 1 and 2.
        for (ClickableSpan link : ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class)) {
            link.onClick(agreement);
        }
        assertTrue(told.contains("agreement 1") && told.contains("agreement 2"));

        // With the agreement box unchecked, start only shows the agree-first toast.
        view(main, "btn_recognition_main_start").performClick();
        assertEquals(string("sq_h5_sdk_face_recognition_agreement_agree"), ShadowToast.getTextOfLatestToast());
        ((CheckBox) view(main, "cb_recognition_main_agree")).setChecked(true);
        view(main, "btn_recognition_main_start").performClick();
        // Once the box is checked, start should open the permission screen for the camera.
        Intent asked = shadowOf(main).getNextStartedActivity();
        assertEquals(RequestPermissionsActivity.class.getName(), asked.getComponent().getClassName());
        RequestPermissionsActivity permission = Robolectric.buildActivity(RequestPermissionsActivity.class, asked).setup().get();
        // Granting the camera permission should run the certify request and then the result
        // request, both answered synchronously by the host.
        permission.onRequestPermissionsResult(0, new String[]{android.Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});

        assertTrue(told.contains("certify 110101 Zhang San"));
        // The trailing 1 is the isSuccess value that the flow passes on.
        assertTrue(told.contains("result certify-1 1"));
        // The result screen is started for a result and carries the verdict's code.
        ShadowActivity.IntentForResult result = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(RecognitionResultActivity.class.getName(), result.intent.getComponent().getClassName());
        assertEquals(1, result.intent.getIntExtra("RECOGNITION_RESULT_KEY_CODE", -1));
    }

    private static RecognitionResultActivity resultScreen(int code) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecognitionResultActivity.class)
                .putExtra("RECOGNITION_RESULT_KEY_CODE", code);
        // setup() takes the result screen through create, start and resume, so its views are ready
        // to read.
        return Robolectric.buildActivity(RecognitionResultActivity.class, intent).setup().get();
    }

    @Test
    public void theResultScreenOffersWhatEachVerdictAllowsAndAnswersWithTheButton() {
        // Code 1 shows the success message and no retry button, and back-to-game answers 1002 and
        // finishes the screen.
        RecognitionResultActivity passed = resultScreen(1);
        assertEquals(string("sq_h5_sdk_face_recognition_result_success"), view(passed, "tv_recognition_result_message").getText().toString());
        assertEquals(View.GONE, view(passed, "btn_recognition_result_retry").getVisibility());
        view(passed, "btn_recognition_result_back_game").performClick();
        assertEquals(1002, shadowOf(passed).getResultCode());
        assertTrue(passed.isFinishing());

        // Code 101 offers exiting the account, which answers 1003.
        RecognitionResultActivity failed = resultScreen(101);
        assertEquals(View.VISIBLE, view(failed, "btn_recognition_result_exit_account").getVisibility());
        view(failed, "btn_recognition_result_exit_account").performClick();
        assertEquals(1003, shadowOf(failed).getResultCode());

        // Code 7 shows the network-certify failure message and no exit button; retry answers 1001,
        // and contact-service reaches the host's serviceClick.
        RecognitionResultActivity undecided = resultScreen(7);
        assertEquals(string("sq_h5_sdk_face_recognition_network_certify_result_fail"),
                view(undecided, "tv_recognition_result_message").getText().toString());
        assertEquals(View.GONE, view(undecided, "btn_recognition_result_exit_account").getVisibility());
        view(undecided, "btn_recognition_result_retry").performClick();
        assertEquals(1001, shadowOf(undecided).getResultCode());
        view(undecided, "tv_recognition_result_contact_service").performClick();
        assertTrue(told.contains("service"));
    }
}
