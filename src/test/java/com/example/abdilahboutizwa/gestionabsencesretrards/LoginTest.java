/*
 * Robolectric tests of the teacher and trainee login screens and the session they keep. A
 * successful login opens the matching home and stores, through SharedPreferencesManager, the
 * user's id and a type: p for a teacher and s for a trainee. SplashScreen and MainActivity then
 * route straight to that home. Refused logins start nothing and store nothing, a first-login
 * account goes through the password screen, and logging out clears the stored values and returns
 * to MainActivity.
 */
package com.example.abdilahboutizwa.gestionabsencesretrards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.example.abdilahboutizwa.gestionabsencesretrards.bean.Stagiaire;
import com.example.abdilahboutizwa.gestionabsencesretrards.services.AuthentificationService;
import com.example.abdilahboutizwa.gestionabsencesretrards.ui.professeur_ui.activities.ProfesseurActivity;
import com.example.abdilahboutizwa.gestionabsencesretrards.ui.professeur_ui.activities.ProfesseurLogin;
import com.example.abdilahboutizwa.gestionabsencesretrards.ui.professeur_ui.fragments.ProfesseurAcceuilFragment;
import com.example.abdilahboutizwa.gestionabsencesretrards.ui.shared_ui.activities.MotPassActivity;
import com.example.abdilahboutizwa.gestionabsencesretrards.ui.stagiaire_ui.activities.StagiaireAcceuilActivity;
import com.example.abdilahboutizwa.gestionabsencesretrards.ui.stagiaire_ui.activities.StagiaireLogin;
import com.example.abdilahboutizwa.gestionabsencesretrards.ui.stagiaire_ui.fragments.StagiaireAcceuilFragment;
import com.example.abdilahboutizwa.gestionabsencesretrards.utils.SharedPreferencesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * A new manager on the application context is built on each call, so it reads whatever the
     * activities have written so far.
     */
    private SharedPreferencesManager prefs() {
        return new SharedPreferencesManager(RuntimeEnvironment.getApplication());
    }

    @Test
    public void teacherLoginOpensHomeAndRememberedSessionLogsInAgainAtStart() {
        ProfesseurLogin login = AppTestSupport.submitLogin(ProfesseurLogin.class, "prof1", "prof123", true);
        ProfesseurActivity home = AppTestSupport.awaitStart(login, ProfesseurActivity.class);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ProfesseurAcceuilFragment);
        assertEquals("1", prefs().getUserId());
        assertEquals("p", prefs().getLoginInfo().get("type"));

        // setup takes the activity through create, start and resume, so a screen that routes on
        // the stored session has done so by the time awaitStart looks for the started home.
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        AppTestSupport.awaitStart(splash, ProfesseurActivity.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.awaitStart(main, ProfesseurActivity.class);
    }

    @Test
    public void traineeLoginOpensHomeAndRememberedSessionHandsTheTraineeOn() {
        StagiaireLogin login = AppTestSupport.submitLogin(StagiaireLogin.class, "stg10", "stg123", true);
        StagiaireAcceuilActivity home = AppTestSupport.awaitStart(login, StagiaireAcceuilActivity.class);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.stgContainer) instanceof StagiaireAcceuilFragment);
        assertEquals("s", prefs().getLoginInfo().get("type"));

        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        StagiaireAcceuilActivity restored = AppTestSupport.awaitStart(splash, StagiaireAcceuilActivity.class);
        // The restored home carries the trainee as a serializable extra, so its id is read from
        // that object.
        Stagiaire stagiaire = (Stagiaire) restored.getIntent().getSerializableExtra("stagiaire");
        assertEquals(10, stagiaire.getId());
    }

    @Test
    public void refusedLoginsShowLoginFailedAndStay() {
        for (Class<? extends android.app.Activity> screen : java.util.Arrays.asList(ProfesseurLogin.class, StagiaireLogin.class)) {
            // The toast is reset on each pass so the wait cannot match the toast left by the
            // previous screen.
            ShadowToast.reset();
            android.app.Activity login = AppTestSupport.submitLogin(screen, "prof1", "wrong", true);
            AppTestSupport.waitUntil("the refusal", () -> "Login Failed".equals(ShadowToast.getTextOfLatestToast()));
            // Neither screen starts an activity or stores a session for the wrong password, even
            // with the last argument true.
            assertNull(shadowOf(login).getNextStartedActivity());
            assertNull(prefs().getLoginInfo());
        }
        // A teacher's account is not a trainee's.
        ShadowToast.reset();
        // A valid teacher account is still refused on the trainee screen.
        AppTestSupport.submitLogin(StagiaireLogin.class, "prof1", "prof123", false);
        AppTestSupport.waitUntil("the refusal", () -> "Login Failed".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void firstLoginAsksForANewPasswordAndTheServerChangesIt() {
        // This account's login leads to the password screen rather than the home, with cote set to
        // stagiaire.
        StagiaireLogin login = AppTestSupport.submitLogin(StagiaireLogin.class, "stg11", "S1011", false);
        MotPassActivity motPass = AppTestSupport.awaitStart(login, MotPassActivity.class);
        assertEquals("stagiaire", motPass.getIntent().getStringExtra("cote"));
        TextView pass = motPass.findViewById(R.id.txtPass);
        TextView confirm = motPass.findViewById(R.id.txtPassConfirmation);

        // The screen loads the account before the button can act on it, so the test waits for that
        // field first.
        AppTestSupport.waitUntil("the account", () -> AppTestSupport.field(motPass, "stagiaire") != null);

        // Fields that differ send nothing.
        pass.setText("nouveau1");
        confirm.setText("nouveau2");
        motPass.findViewById(R.id.btnChanger).performClick();
        assertEquals("Les mots de passe ne correspondent pas", ShadowToast.getTextOfLatestToast());
        // A condition that holds at once turns the wait into a pause before the check that nothing
        // was started.
        AppTestSupport.waitUntil("a reply", () -> true);
        assertNull(shadowOf(motPass).getNextStartedActivity());

        confirm.setText("nouveau1");
        ShadowToast.reset();
        motPass.findViewById(R.id.btnChanger).performClick();
        // With matching fields the home opens and the confirmation toast is shown.
        AppTestSupport.awaitStart(motPass, StagiaireAcceuilActivity.class);
        assertEquals("Mot de passe modifié", ShadowToast.getTextOfLatestToast());

        AuthentificationService auth = new AuthentificationService();
        // Asked directly, the service now refuses the first-login pair and accepts login S1011
        // with the new password.
        assertNull(AppTestSupport.fetch(dc -> auth.stagiaireLogin("stg11", "S1011", dc)));
        assertNotNull(AppTestSupport.fetch(dc -> auth.stagiaireLogin("S1011", "nouveau1", dc)));
    }

    @Test
    public void passwordButtonWaitsForTheAccount() {
        // Only a session for trainee 13 is stored, and the activity is created but not started.
        // The click therefore comes before the account is available, and it must start nothing.
        AppTestSupport.loggedIn(13);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MotPassActivity.class).putExtra("cote", "stagiaire");
        MotPassActivity motPass = Robolectric.buildActivity(MotPassActivity.class, intent).create().get();
        ((TextView) motPass.findViewById(R.id.txtPass)).setText("stg123");
        ((TextView) motPass.findViewById(R.id.txtPassConfirmation)).setText("stg123");
        motPass.findViewById(R.id.btnChanger).performClick();
        assertNull(shadowOf(motPass).getNextStartedActivity());
    }

    @Test
    public void logOutClearsTheSessionAndShowsTheChoice() {
        ProfesseurActivity teacher = AppTestSupport.awaitStart(
                AppTestSupport.submitLogin(ProfesseurLogin.class, "prof1", "prof123", true), ProfesseurActivity.class);
        teacher.findViewById(R.id.cardSortie).performClick();
        // follow expects MainActivity as the next screen the home starts, and after it both stored
        // values are gone.
        AppTestSupport.follow(teacher, MainActivity.class);
        assertNull(prefs().getLoginInfo());
        assertNull(prefs().getUserId());

        StagiaireAcceuilActivity trainee = AppTestSupport.awaitStart(
                AppTestSupport.submitLogin(StagiaireLogin.class, "stg10", "stg123", true), StagiaireAcceuilActivity.class);
        // The trainee home fills its container after it starts, so the logout card is looked for
        // only once it exists.
        AppTestSupport.waitUntil("the home", () -> trainee.findViewById(R.id.cardSortie) != null);
        trainee.findViewById(R.id.cardSortie).performClick();
        AppTestSupport.follow(trainee, MainActivity.class);
        Map<String, String> info = prefs().getLoginInfo();
        assertNull(info);
    }
}
