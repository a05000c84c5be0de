/*
 * Robolectric tests of recording absences and lates as teacher 1. The absence and late cards lead
 * through the same screens: group G1, its subjects, and the trainee list of the JAVA session. The
 * chosen card decides whether a minutes field is shown. Counts for trainee OMAR are read through
 * the services before and after saving, so the checks expect a rise of one rather than fixed
 * totals. Other tests check that a home card opens before the teacher has loaded, and that
 * validating with nobody ticked leaves the count unchanged.
 */
package com.example.abdilahboutizwa.gestionabsencesretrards;

import static com.example.abdilahboutizwa.gestionabsencesretrards.AppTestSupport.fetch;
import static com.example.abdilahboutizwa.gestionabsencesretrards.AppTestSupport.rowWith;
import static com.example.abdilahboutizwa.gestionabsencesretrards.AppTestSupport.rows;
import static com.example.abdilahboutizwa.gestionabsencesretrards.AppTestSupport.text;
import static com.example.abdilahboutizwa.gestionabsencesretrards.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.example.abdilahboutizwa.gestionabsencesretrards.bean.AbsenceInfo;
import com.example.abdilahboutizwa.gestionabsencesretrards.services.AbsenceService;
import com.example.abdilahboutizwa.gestionabsencesretrards.services.RetardService;
import com.example.abdilahboutizwa.gestionabsencesretrards.ui.professeur_ui.activities.ProfesseurActivity;
import com.example.abdilahboutizwa.gestionabsencesretrards.ui.professeur_ui.fragments.GroupesFragment;
import com.example.abdilahboutizwa.gestionabsencesretrards.ui.professeur_ui.fragments.MatieresFragment;
import com.example.abdilahboutizwa.gestionabsencesretrards.ui.professeur_ui.fragments.StagiairesFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/** A teacher records absences and lates: teacher 1 teaches JAVA and BDD to group G1 (DEV, niveau 1). */
@RunWith(RobolectricTestRunner.class)
public class RecordTest {
    /**
     * Passed as the year argument to each count and list query below.
     */
    private static final int YEAR = 2;
    /**
     * Id of the trainee whose records are counted and listed.
     */
    private static final int OMAR = 11;

    /**
     * card is cardAbsence or cardRetard. Both lead through group G1, a subject list that must hold
     * two rows, and the trainee list. The JAVA code is read from its TextDrawable background, and
     * the BDD row only has to exist. The fragment is returned once its session text reads 08:30 -
     * 11:00.
     */
    private StagiairesFragment openGroupG1Java(ProfesseurActivity home, int card) {
        AppTestSupport.tapGroupG1(AppTestSupport.open(home, home.findViewById(card), R.id.container, GroupesFragment.class).getView());
        View matieres = AppTestSupport.awaitFragment(home, R.id.container, MatieresFragment.class).getView();
        List<View> subjects = rows((RecyclerView) matieres.findViewById(R.id.listMatieres), 2);
        View java = rowWith(subjects, "Programmation Java");
        assertEquals("JAVA", ((TextDrawable) java.findViewById(R.id.txtMatiereCode).getBackground()).getText());
        rowWith(subjects, "Bases de donnees");
        java.findViewById(R.id.parent).performClick();
        StagiairesFragment fragment = AppTestSupport.awaitFragment(home, R.id.container, StagiairesFragment.class);
        waitUntil("today's seance", () -> text(fragment.getView(), R.id.txtSeance).equals("08:30 - 11:00"));
        return fragment;
    }

    private void tick(View stagiaires, String name) {
        // The list must hold three trainees before one row is ticked by name.
        ListView list = stagiaires.findViewById(R.id.stagiaires);
        ((CheckBox) rowWith(rows(list, 3), name).findViewById(R.id.checkAbsent)).setChecked(true);
    }

    private int count(boolean absences) {
        // fetch gives the service reply, a String here, and trim strips surrounding whitespace
        // that parseInt would reject.
        return Integer.parseInt(((String) fetch(dc -> {
            if (absences) new AbsenceService().showAbsencesCount(OMAR, YEAR, dc);
            else new RetardService().showRetardsCount(OMAR, YEAR, dc);
        })).trim());
    }

    @Test
    public void absenceAndLateRecordedForAGroupAreStoredAndCounted() {
        ProfesseurActivity home = AppTestSupport.teacherHome("prof1", "prof123");
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Taking the counts first makes the checks hold whatever records already exist.
        int absences = count(true);
        int retards = count(false);

        View absence = openGroupG1Java(home, R.id.cardAbsence).getView();
        // In absence mode the minutes field is hidden; in late mode it shows.
        assertEquals(View.GONE, absence.findViewById(R.id.txtMinutes).getVisibility());
        tick(absence, "Bennani Omar");
        absence.findViewById(R.id.ValidateAbs).performClick();
        // The count is polled until it rises by one, since the save completes after the click.
        waitUntil("the absence to be counted", () -> count(true) == absences + 1);
        // One of the trainee's absences must be today's, cover the session's hours and have etat
        // 0.
        List<AbsenceInfo> rows = (List<AbsenceInfo>) fetch(dc -> new AbsenceService().showAbsences(1, OMAR, YEAR, 0, dc));
        assertTrue(rows.stream().anyMatch(a -> a.getDate_absence().equals(today)
                && a.getHeure_debut().equals("08:30") && a.getHeure_fin().equals("11:00") && a.getEtat() == 0));

        // Two pops remove the trainee list and the subject list before the late card is tapped.
        home.getSupportFragmentManager().popBackStackImmediate();
        home.getSupportFragmentManager().popBackStackImmediate();
        View retard = openGroupG1Java(home, R.id.cardRetard).getView();
        assertEquals(View.VISIBLE, retard.findViewById(R.id.txtMinutes).getVisibility());
        tick(retard, "Bennani Omar");
        ((TextView) retard.findViewById(R.id.txtMinutes)).setText("12");
        // The typed minutes (12 here) come back as the late's nbre.
        retard.findViewById(R.id.ValidateAbs).performClick();
        waitUntil("the late to be counted", () -> count(false) == retards + 1);
        List<AbsenceInfo> lates = (List<AbsenceInfo>) fetch(dc -> new RetardService().showRetards(1, OMAR, YEAR, dc));
        assertTrue(lates.stream().anyMatch(r -> r.getDate_absence().equals(today) && r.getNbre() == 12));
    }

    @Test
    public void homeCardsOpenBeforeTheTeacherHasLoaded() {
        AppTestSupport.loggedIn(1);
        // Only a session for teacher 1 is stored, and the activity is created and started but not
        // resumed, so the card is tapped before the teacher has loaded. idProf 1 must still reach
        // the groups fragment.
        ProfesseurActivity home = Robolectric.buildActivity(ProfesseurActivity.class).create().start().get();
        GroupesFragment groupes = AppTestSupport.open(home, home.findViewById(R.id.cardAbsence), R.id.container, GroupesFragment.class);
        assertEquals(1, groupes.getArguments().getInt("idProf"));
    }

    @Test
    public void nobodyTickedSendsNothing() {
        ProfesseurActivity home = AppTestSupport.teacherHome("prof1", "prof123");
        int absences = count(true);
        StagiairesFragment fragment = openGroupG1Java(home, R.id.cardAbsence);
        // Waiting for the three rows makes sure the list is shown with nobody ticked.
        rows((ListView) fragment.getView().findViewById(R.id.stagiaires), 3);
        fragment.getView().findViewById(R.id.ValidateAbs).performClick();
        assertEquals("Aucun stagiaire n'est sélectionné.", ShadowToast.getTextOfLatestToast());
        // An always-true condition gives a pause, after which the same fragment must still be
        // shown and the absence count unchanged.
        waitUntil("a while", () -> true);
        assertSame(fragment, home.getSupportFragmentManager().findFragmentById(R.id.container));
        assertEquals(absences, count(true));
    }
}
