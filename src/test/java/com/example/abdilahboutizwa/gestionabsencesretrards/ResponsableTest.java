/*
 * Robolectric tests that log in as stg10 and drive the two entry screens its options menu opens,
 * checking the results against the server through fetch as well as on screen. The absences test
 * ticks one group member and walks the popup's subject, hour and date pickers, with the screen
 * refusing each incomplete step, until the confirmed entry can be found through AbsenceService.
 * The progress test reads the current cumuls first, enters a duration, and expects it both in
 * cumuls() and in the popup of a freshly opened screen. Loads arrive asynchronously, so each step
 * waits with waitUntil, and private fragment state is read by field name through field.
 */
package com.example.abdilahboutizwa.gestionabsencesretrards;

import static com.example.abdilahboutizwa.gestionabsencesretrards.AppTestSupport.fetch;
import static com.example.abdilahboutizwa.gestionabsencesretrards.AppTestSupport.field;
import static com.example.abdilahboutizwa.gestionabsencesretrards.AppTestSupport.rowWith;
import static com.example.abdilahboutizwa.gestionabsencesretrards.AppTestSupport.rows;
import static com.example.abdilahboutizwa.gestionabsencesretrards.AppTestSupport.text;
import static com.example.abdilahboutizwa.gestionabsencesretrards.AppTestSupport.texts;
import static com.example.abdilahboutizwa.gestionabsencesretrards.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.abdilahboutizwa.gestionabsencesretrards.adapter.MatieresSpinner;
import com.example.abdilahboutizwa.gestionabsencesretrards.bean.Absence;
import com.example.abdilahboutizwa.gestionabsencesretrards.bean.AbsenceInfo;
import com.example.abdilahboutizwa.gestionabsencesretrards.bean.CumulMatiere;
import com.example.abdilahboutizwa.gestionabsencesretrards.bean.Semestre;
import com.example.abdilahboutizwa.gestionabsencesretrards.services.AbsenceService;
import com.example.abdilahboutizwa.gestionabsencesretrards.services.MatiereService;
import com.example.abdilahboutizwa.gestionabsencesretrards.services.SemestreService;
import com.example.abdilahboutizwa.gestionabsencesretrards.ui.stagiaire_ui.activities.StagiaireAcceuilActivity;
import com.example.abdilahboutizwa.gestionabsencesretrards.ui.stagiaire_ui.fragments.SaisirAbsencesFragment;
import com.example.abdilahboutizwa.gestionabsencesretrards.ui.stagiaire_ui.fragments.SaisirAvancementFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The responsable trainee (stg10, groupe 1) enters the group's absences and its subjects' progress. */
@RunWith(RobolectricTestRunner.class)
public class ResponsableTest {
    /**
     * Ids reused when the server is queried for the stored absence: OMAR is the ticked member and
     * YEAR goes with it into showAbsences and the Absence list. ANG is also the matiere_id the
     * fragment must hold once the third subject, Anglais, is picked.
     */
    private static final int OMAR = 11;
    private static final int YEAR = 2;
    private static final int ANG = 4;

    /**
     * The options menu as the activity fills it. shadowOf(home).getOptionsMenu() stays null: the
     * shadow only records the menu in Activity.onCreateOptionsMenu, which the app's override does not call.
     */
    private static Menu menu(StagiaireAcceuilActivity home) {
        Menu menu = new RoboMenu(home);
        // The override must report true, or the activity would show no menu at all.
        assertTrue(home.onCreateOptionsMenu(menu));
        return menu;
    }

    private static <F extends Fragment> F openFromMenu(StagiaireAcceuilActivity home, int item, Class<F> expected) {
        // clickMenuItem goes through the activity's item handling, so the fragment must then
        // appear in stgContainer; awaitFragment waits for it and checks its class.
        assertTrue(shadowOf(home).clickMenuItem(item));
        return AppTestSupport.awaitFragment(home, R.id.stgContainer, expected);
    }

    /** Hours done per subject name of groupe 1 (niveau 1) in the current semester, as the server holds them. */
    @SuppressWarnings("unchecked")
    private static List<String> cumuls() {
        // The semester id is needed before the cumuls can be asked for, so the two fetches run one
        // after the other.
        Semestre semestre = (Semestre) fetch(dc -> new SemestreService().getCurrentSemestre(1, dc));
        List<String> out = new ArrayList<>();
        for (CumulMatiere cm : (List<CumulMatiere>) fetch(dc -> new MatiereService().getCumul(1, 1, semestre.getId(), dc))) {
            // Each entry reads as name=hours, for example Anglais=0, which is the form the
            // assertions compare against.
            out.add(cm.getNom() + "=" + cm.getDuree_realise());
        }
        return out;
    }

    @Test
    public void onlyTheResponsableIsOfferedTheEntryScreens() {
        // The two entry items are added at Menu.FIRST and Menu.FIRST + 1, and a different trainee
        // (stg12) gets an empty menu.
        Menu menu = menu(AppTestSupport.traineeHome("stg10", "stg123"));
        assertEquals("Saisir les absences", menu.findItem(Menu.FIRST).getTitle().toString());
        assertEquals("Saisir l'avancement", menu.findItem(Menu.FIRST + 1).getTitle().toString());

        Menu other = menu(AppTestSupport.traineeHome("stg12", "stg123"));
        assertEquals(0, other.size());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void absencesEnteredForTheGroupAreStored() {
        StagiaireAcceuilActivity home = AppTestSupport.traineeHome("stg10", "stg123");
        SaisirAbsencesFragment fragment = openFromMenu(home, Menu.FIRST, SaisirAbsencesFragment.class);
        // Before the group has loaded, nobody is ticked either.
        fragment.getView().findViewById(R.id.ValidateAbs).performClick();
        // Even with the list still empty, validating gives the no-selection toast rather than
        // failing.
        assertEquals("Aucun stagiaire n'est sélectionné.", ShadowToast.getTextOfLatestToast());
        ListView stagiaires = fragment.getView().findViewById(R.id.stagiaires);
        // Three rows are expected for the group. The rowWith results are dropped because those
        // calls only check that the named rows exist.
        List<View> rows = rows(stagiaires, 3);
        rowWith(rows, "Alaoui Sara");
        rowWith(rows, "Chraibi Nadia");

        // Nobody ticked: a toast, no dialog.
        ShadowToast.reset();
        // Both shadows are cleared so the assertions below see only what this click produces.
        ShadowDialog.reset();
        fragment.getView().findViewById(R.id.ValidateAbs).performClick();
        assertEquals("Aucun stagiaire n'est sélectionné.", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        // The popup already exists as a field and is only hidden, so its isShowing state is
        // checked rather than the dialog shadow.
        assertFalse(((Dialog) field(fragment, "popUp")).isShowing());

        ((CheckBox) rowWith(rows, "Bennani Omar").findViewById(R.id.checkAbsent)).setChecked(true);
        fragment.getView().findViewById(R.id.ValidateAbs).performClick();
        // The field is named popUp here but popup in the progress fragment, and field needs the
        // exact name.
        Dialog popUp = ((Dialog) field(fragment, "popUp"));
        assertTrue(popUp.isShowing());
        // Confirmed before the subjects have arrived: nothing is sent.
        popUp.findViewById(R.id.valider).performClick();
        // The popup stays open because no subject has loaded yet.
        assertEquals("Choisissez la matière et les heures.", ShadowToast.getTextOfLatestToast());
        assertTrue(popUp.isShowing());
        Spinner subject = popUp.findViewById(R.id.subject);
        // Subjects load asynchronously, so the wait runs until the spinner's adapter holds all
        // three.
        waitUntil("the subjects", () -> subject.getAdapter() != null && subject.getAdapter().getCount() == 3);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // Each name is read from the drop-down row's matiereNom view, which is what the user
            // sees.
            names.add(text(subject.getAdapter().getDropDownView(i, null, subject), R.id.matiereNom));
        }
        assertEquals(List.of("Programmation Java", "Bases de donnees", "Anglais"), names);
        subject.setSelection(2, false); // setSelection(int) makes Robolectric call the listener with no view
        // The selection listener sets matiere_id, so the wait checks that position 2 maps to ANG.
        waitUntil("the subject to be picked", () -> Integer.valueOf(ANG).equals(field(fragment, "matiere_id")));

        Spinner debut = popUp.findViewById(R.id.heureDeb);
        Spinner fin = popUp.findViewById(R.id.heureFin);
        debut.setSelection(1, false);
        // Picking a start hour fills and enables the end spinner, whose row 0 is the "Heure fin"
        // header.
        waitUntil("the end hours", () -> fin.isEnabled() && "Heure fin".equals(fin.getAdapter().getItem(0)));
        // The end hour still on its header row: nothing is sent.
        popUp.findViewById(R.id.valider).performClick();
        // With the end spinner still on its header, confirming leaves the popup open.
        assertTrue(popUp.isShowing());
        // The end hour is read from the adapter rather than written out, so the test does not
        // depend on which hours are offered.
        String end = (String) fin.getAdapter().getItem(1);
        fin.setSelection(1, false);
        waitUntil("the end hour", () -> end.equals(field(fragment, "heure_fin")));
        // Row 1 of the start spinner yields 08:30.
        assertEquals("08:30", field(fragment, "heure_deb"));
        ((DatePicker) popUp.findViewById(R.id.dateAbs)).updateDate(2026, 2, 5);
        // DatePicker months start at zero, so month 2 set above is read back as 03 in the stored
        // date string.
        popUp.findViewById(R.id.valider).performClick();
        assertFalse(popUp.isShowing());

        // The popup closes at once, but the save is asynchronous, so the test polls the server
        // until the entry with the same date and hours appears.
        waitUntil("the absence to be stored", () -> {
            List<AbsenceInfo> stored = (List<AbsenceInfo>) fetch(dc -> new AbsenceService().showAbsences(ANG, OMAR, YEAR, 0, dc));
            return stored.stream().anyMatch(a -> a.getDate_absence().equals("2026-03-05")
                    && a.getHeure_debut().equals("08:30") && a.getHeure_fin().equals(end));
        });
        // The confirmation toast arrives with the server's answer, so it is awaited separately.
        waitUntil("the answer", () -> "La liste d'absences a bien été validée".equals(ShadowToast.getTextOfLatestToast()));
        // A list that the server refuses (no such subject) is reported as not stored.
        assertEquals(false, fetch(dc -> new AbsenceService().ajouterAbsence(
                List.of(new Absence(OMAR, 0, "2026-03-05", false, YEAR, "08:30", "11:00")), dc)));
    }

    @Test
    public void progressEnteredForASubjectIsStoredAndShownNextTime() {
        StagiaireAcceuilActivity home = AppTestSupport.traineeHome("stg10", "stg123");
        List<String> before = cumuls();
        // The starting value is taken from the server because earlier runs change it. For example,
        // "Bases de donnees=7" loses its 17-character prefix and leaves "7".
        String bdd = before.get(1).substring("Bases de donnees=".length());
        assertEquals(List.of("Programmation Java=30", "Bases de donnees=" + bdd, "Anglais=0"), before);

        // A subject tapped before its progress has arrived opens nothing.
        SaisirAvancementFragment early = openFromMenu(home, Menu.FIRST + 1, SaisirAvancementFragment.class);
        ListView subjects = early.getView().findViewById(R.id.avncMatieres);
        // This stops as soon as the adapter exists, before the progress has arrived, so the tap
        // below meets a null cumulMatieres.
        AppTestSupport.stepUntil("the subjects", () -> subjects.getAdapter() != null);
        subjects.performItemClick(subjects.getAdapter().getView(1, null, subjects), 1, subjects.getAdapter().getItemId(1));
        assertFalse(((Dialog) field(early, "popup")).isShowing());

        // Empty duration: a toast, nothing sent.
        SaisirAvancementFragment avancement = openFromMenu(home, Menu.FIRST + 1, SaisirAvancementFragment.class);
        // This is a second instance of the screen, used now that loading is awaited inside
        // tapSubject.
        Dialog popup = tapSubject(avancement, "Bases de donnees");
        // Rows drawn once more leave the subjects that the save goes through as they are.
        ListView avancementList = avancement.getView().findViewById(R.id.avncMatieres);
        rows(avancementList, 3);
        assertEquals(3, ((MatieresSpinner) avancementList.getAdapter()).getMatieres().size());
        // The popup shows the subject's total hours (90) and, as its last cumul, the value read
        // from the server.
        assertEquals("90", text(popup.getWindow().getDecorView(), R.id.masse));
        assertEquals(bdd, text(popup.getWindow().getDecorView(), R.id.lastCumul));
        ShadowToast.reset();
        popup.findViewById(R.id.AjouterAvnc).performClick();
        assertEquals("Saisissez la durée réalisée.", ShadowToast.getTextOfLatestToast());
        AppTestSupport.settle(); // lets requests sent without a callback reach the server
        // The cumuls being unchanged shows that the empty entry sent nothing.
        assertEquals(before, cumuls());

        ((TextView) popup.findViewById(R.id.Cumul)).setText("12");
        popup.findViewById(R.id.AjouterAvnc).performClick();
        assertEquals("L'avancement est bien ajouté", ShadowToast.getTextOfLatestToast());
        // The test expects 12 whatever bdd was, so the entered duration must become the subject's
        // stored total and must not be added to it.
        waitUntil("the progress to be stored", () -> cumuls().contains("Bases de donnees=12"));
        AppTestSupport.settle();
        // The other two subjects must keep their values.
        assertEquals(List.of("Programmation Java=30", "Bases de donnees=12", "Anglais=0"), cumuls());

        popup.dismiss();
        // The fresh screen reloads from the server, so its last cumul proves the value was stored.
        Dialog again = tapSubject(openFromMenu(home, Menu.FIRST + 1, SaisirAvancementFragment.class), "Bases de donnees");
        assertEquals("12", text(again.getWindow().getDecorView(), R.id.lastCumul));
    }

    /** Taps a subject through the ListView's own laid-out row, once the progress has loaded. */
    private static Dialog tapSubject(SaisirAvancementFragment fragment, String name) {
        ListView list = fragment.getView().findViewById(R.id.avncMatieres);
        // All three conditions are needed. Rows must be laid out to be tapped, and cumulMatieres
        // must be loaded, since an earlier tap opens nothing.
        waitUntil("the subjects", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3
                && list.getChildCount() == 3 && field(fragment, "cumulMatieres") != null);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (texts(row).contains(name)) {
                // The child index counts from the first visible row, so the adapter position adds
                // getFirstVisiblePosition.
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(row, position, list.getAdapter().getItemId(position));
                Dialog popup = (Dialog) field(fragment, "popup");
                assertTrue(popup.isShowing());
                return popup;
            }
        }
        // The failure lists every text in the list to show what was on screen instead.
        throw new AssertionError("no row shows " + name + " in " + texts(list));
    }
}
