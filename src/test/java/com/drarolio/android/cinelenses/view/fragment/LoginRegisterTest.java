/*
 * Checks login, registration and password recovery through FragmentLogin and FragmentRegister
 * inside HomeActivity. Each test types into the screens' fields, presses their buttons, and waits
 * either for the dialog that answers or for SessionStorage to report a login. A successful login
 * restarts HomeActivity, so the test inspects the next started activity rather than a screen. The
 * request paths the server recorded show which presses reached it: none for fields refused on the
 * device, one each for screens left before their answer came.
 */
package com.drarolio.android.cinelenses.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.InputType;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.drarolio.android.cinelenses.HomeActivity;
import com.drarolio.android.cinelenses.R;
import com.drarolio.android.cinelenses.task.common.SessionStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * FragmentLogin and FragmentRegister against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginRegisterTest extends ClusterScreens {

    @Test
    public void aWrongPasswordIsRefusedAndTheRightOneLogsIn() throws Exception {
        home.goToLogin();
        shown(FragmentLogin.class);
        type(R.id.usernametext, "marta@example.com");
        // A password one letter off is refused, and the session stays logged out.
        type(R.id.passwordtext, "focus-push");
        click(R.id.buttonlogin);
        awaitDialog("Incorrect password or email");
        assertFalse(SessionStorage.getInstance(home).isLogin());

        // Only the password is retyped; the email typed before is kept.
        type(R.id.passwordtext, "focus-pull");
        click(R.id.buttonlogin);
        // The login ends asynchronously, so the session flag is awaited.
        await("the login", () -> SessionStorage.getInstance(home).isLogin());
        // On success the app starts HomeActivity again and finishes the current one.
        Intent restart = shadowOf(home).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void aNewUserRegistersAndTheSameEmailIsRefusedAfter() throws Exception {
        home.goToLogin();
        // btnregistrarse on the login opens FragmentRegister.
        click(R.id.btnregistrarse);
        shown(FragmentRegister.class);
        type(R.id.nametext, "Nadia");
        type(R.id.surnametext, "Okafor");
        type(R.id.emailtext, "nadia@example.com");
        type(R.id.reemailtext, "nadia@example.com");
        // The register screen's submit button shares the id buttonlogin with the login screen.
        click(R.id.buttonlogin);
        awaitDialog("The password has been sent to your email");

        home.goToRegister();
        type(R.id.nametext, "Nadine");
        type(R.id.surnametext, "Other");
        type(R.id.emailtext, "nadia@example.com");
        type(R.id.reemailtext, "nadia@example.com");
        click(R.id.buttonlogin);
        // The second registration differs in name only, and the email already in use is refused.
        awaitDialog("The email is already in use");
        // Two /register requests show the refusal came from the server's answer, not from a check
        // on the device.
        assertEquals(2, server.requests().stream().filter(r -> r.startsWith("/register")).count());
    }

    @Test
    public void thePasswordIsSentToAKnownEmailOnly() throws Exception {
        home.goToLogin();
        for (String[] mailAnswer : new String[][]{{"owen@example.com", "A password has been sent to your email"},
                {"nobody@example.com", "Email not exist"}}) {
            // Each pass opens a new recovery dialog, so the latest dialog is this pass's one.
            click(R.id.btnrecoverypass);
            MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
            // the field takes an e-mail from the keyboard
            assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, ask.getInputEditText().getInputType());
            ask.getInputEditText().setText(mailAnswer[0]);
            // The positive action sends the typed email, and the server's answer is shown as a
            // dialog.
            ask.getActionButton(DialogAction.POSITIVE).performClick();
            awaitDialog(mailAnswer[1]);
        }
    }

    @Test
    public void answersThatComeAfterTheUserWentBackShowNothing() throws Exception {
        // each screen is left before its answer comes
        callsAtOnce();
        home.goToLogin();
        click(R.id.btnrecoverypass);
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        ask.getInputEditText().setText("owen@example.com");
        // The recovery call starts at once, and the back press leaves the login before its answer.
        ask.getActionButton(DialogAction.POSITIVE).performClick();
        home.onBackPressed();

        home.goToLogin();
        type(R.id.usernametext, "marta@example.com");
        type(R.id.passwordtext, "focus-pull");
        // The button is pressed on the view itself and the screen left straight after, so the
        // login's answer arrives once the screen has gone.
        home.findViewById(R.id.buttonlogin).performClick();
        home.onBackPressed();

        home.goToRegister();
        type(R.id.nametext, "Nadia");
        type(R.id.surnametext, "Okafor");
        type(R.id.emailtext, "nadia@example.com");
        type(R.id.reemailtext, "nadia@example.com");
        home.findViewById(R.id.buttonlogin).performClick();
        home.onBackPressed();
        // The three pending answers arrive in this frame, to screens that are already gone.
        await("a frame", () -> true);
        // Exactly three requests, one per screen, show each press was sent once although no screen
        // was left to show its answer.
        assertEquals(3, server.requests().stream().filter(r -> r.matches("/(recover|login|register)")).count());
    }

    @Test
    public void emptyOrWrongFieldsAreReportedWithoutCallingTheServer() throws Exception {
        home.goToLogin();
        // An empty email is reported first, before the password is looked at.
        click(R.id.buttonlogin);
        awaitDialog("Email is requiredl");
        type(R.id.usernametext, "marta@example.com");
        click(R.id.buttonlogin);
        awaitDialog("Password is required");

        home.goToRegister();
        shown(FragmentRegister.class);
        // An address whose domain has no suffix fails the format check.
        type(R.id.emailtext, "nadia@example");
        click(R.id.buttonlogin);
        awaitDialog("The email does not have a correct format");
        type(R.id.emailtext, "nadia@example.com");
        // Matching is only checked once the first email has a valid format.
        type(R.id.reemailtext, "nadia@example.org");
        click(R.id.buttonlogin);
        awaitDialog("Emails do not match");
        type(R.id.reemailtext, "nadia@example.com");
        // A two-letter name is refused with the same message as a missing one.
        type(R.id.nametext, "Na");
        click(R.id.buttonlogin);
        awaitDialog("The name is mandatory");
        type(R.id.nametext, "Nadia");
        click(R.id.buttonlogin);
        // The last name is checked only after the name passes.
        awaitDialog("The last name is mandatory");
        // The request list is the assertion's message, so a failure shows what was sent.
        assertTrue(server.requests().toString(), server.requests().stream().noneMatch(r -> r.startsWith("/login") || r.startsWith("/register")));
    }
}
