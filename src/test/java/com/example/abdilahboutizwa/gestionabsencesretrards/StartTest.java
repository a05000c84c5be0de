/*
 * Tests of where SplashScreen leads. Without a session, or with a saved session the server
 * refuses, it opens MainActivity and finishes itself, and MainActivity's two buttons lead to the
 * teacher and trainee logins.
 */
package com.example.abdilahboutizwa.gestionabsencesretrards;

import static org.junit.Assert.assertTrue;

import com.example.abdilahboutizwa.gestionabsencesretrards.ui.professeur_ui.activities.ProfesseurLogin;
import com.example.abdilahboutizwa.gestionabsencesretrards.ui.stagiaire_ui.activities.StagiaireLogin;
import com.example.abdilahboutizwa.gestionabsencesretrards.utils.SharedPreferencesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void withoutSessionSplashOpensTheChoiceOfLogins() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        MainActivity main = AppTestSupport.follow(splash, MainActivity.class);
        assertTrue(splash.isFinishing());

        main.findViewById(R.id.teacher).performClick();
        AppTestSupport.follow(main, ProfesseurLogin.class);
        main.findViewById(R.id.student).performClick();
        AppTestSupport.follow(main, StagiaireLogin.class);
    }

    @Test
    public void refusedSavedSessionOpensTheChoiceOfLogins() {
        for (String type : new String[] {"p", "s"}) {
            // A session with a wrong password is saved for each of the two session types, so both
            // refusal paths are tried.
            new SharedPreferencesManager(RuntimeEnvironment.getApplication()).SaveSession("prof1", "wrong", type);
            SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
            AppTestSupport.awaitStart(splash, MainActivity.class);
            assertTrue(splash.isFinishing());
        }
    }
}
