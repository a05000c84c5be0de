/*
 * Robolectric tests of a teacher's view of one trainee. Each test logs in as teacher 1, opens
 * group G1, picks a trainee by name and checks the detail screen's counts, charts and per-subject
 * lists. Screens stack in the activity's container, so back pops them in order to return to an
 * earlier one. The field home is assigned by detailOf or by the test itself, and both shown and
 * back read it, so one of those must run first.
 */
package com.example.abdilahboutizwa.gestionabsencesretrards;

import static com.example.abdilahboutizwa.gestionabsencesretrards.AppTestSupport.fetch;
import static com.example.abdilahboutizwa.gestionabsencesretrards.AppTestSupport.rowWith;
import static com.example.abdilahboutizwa.gestionabsencesretrards.AppTestSupport.rows;
import static com.example.abdilahboutizwa.gestionabsencesretrards.AppTestSupport.text;
import static com.example.abdilahboutizwa.gestionabsencesretrards.AppTestSupport.texts;
import static com.example.abdilahboutizwa.gestionabsencesretrards.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.abdilahboutizwa.gestionabsencesretrards.bean.Stagiaire;
import com.example.abdilahboutizwa.gestionabsencesretrards.services.StagiaireService;
import com.example.abdilahboutizwa.gestionabsencesretrards.ui.professeur_ui.activities.ProfesseurActivity;
import com.example.abdilahboutizwa.gestionabsencesretrards.ui.professeur_ui.fragments.DetailFragment;
import com.example.abdilahboutizwa.gestionabsencesretrards.ui.professeur_ui.fragments.ListStagiaireFragment;
import com.example.abdilahboutizwa.gestionabsencesretrards.ui.professeur_ui.fragments.MesGroupesFragment;
import com.example.abdilahboutizwa.gestionabsencesretrards.ui.shared_ui.fragments.AbsenceRetardInfoFragment;
import com.example.abdilahboutizwa.gestionabsencesretrards.ui.shared_ui.fragments.ListFragment;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.PieDataSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.Period;
import java.util.List;

/** A teacher follows group G1: Alaoui Sara (10) has absences and lates in JAVA and BDD, Chraibi Nadia (12) none. */
@RunWith(RobolectricTestRunner.class)
public class GroupesTest {
    private ProfesseurActivity home;

    /** The view of the fragment that the container shows once it is of that class. */
    private View shown(Class<? extends Fragment> expected) {
        // awaitFragment is given the expected class, so the view returned belongs to the new
        // screen and not to the one it replaced.
        return AppTestSupport.awaitFragment(home, R.id.container, expected).getView();
    }

    /**
     * The trainee list must reach three rows before the named row is clicked. The method returns
     * only once the loader is gone and the late count is filled, because the counts arrive after
     * the screen opens and an earlier read would see an empty field.
     */
    private View detailOf(String name) {
        home = AppTestSupport.teacherHome("prof1", "prof123");
        AppTestSupport.tapGroupG1(AppTestSupport.open(home, home.findViewById(R.id.cardGroupes), R.id.container, MesGroupesFragment.class).getView());
        rowWith(rows((RecyclerView) shown(ListStagiaireFragment.class).findViewById(R.id.recyclerStagiaires), 3), name)
                .findViewById(R.id.parent).performClick();
        View detail = shown(DetailFragment.class);
        waitUntil("the counts", () -> detail.findViewById(R.id.loader).getVisibility() == View.GONE
                && !text(detail, R.id.txtNbreRetards).isEmpty());
        return detail;
    }

    /** Opens the per-subject totals from a detail button and returns their rows. */
    private List<View> subjectRows(View detail, int button, int count) {
        detail.findViewById(button).performClick();
        // count is the number of subject rows to expect, which is zero for a trainee with nothing
        // recorded.
        return rows((RecyclerView) shown(ListFragment.class).findViewById(R.id.recListe), count);
    }

    private List<View> datedRows(View subjectRow, int count) {
        subjectRow.findViewById(R.id.parent).performClick();
        return rows((RecyclerView) shown(AbsenceRetardInfoFragment.class).findViewById(R.id.listInfo), count);
    }

    private void back(int times) {
        FragmentManager manager = home.getSupportFragmentManager();
        // Each pop removes one screen. After subjectRows and datedRows, two pops reach the detail
        // again; after subjectRows alone, one pop does.
        for (int i = 0; i < times; i++) {
            manager.popBackStackImmediate();
        }
    }

    @Test
    public void detailShowsCountsChartsAndListsOfATrainee() {
        // Trainee 10 has 4 lates (3 in JAVA and 1 in BDD) and 3 absences (2 in JAVA and 1 in BDD),
        // and the charts and lists below split these same totals.
        View detail = detailOf("Alaoui Sara");
        assertEquals("Alaoui Sara", text(detail, R.id.txtStagiaireNom));
        assertEquals("4", text(detail, R.id.txtNbreRetards));
        assertEquals("3", text(detail, R.id.txtNbreAbsences));
        Stagiaire sara = (Stagiaire) fetch(dc -> new StagiaireService().getStagiaireById(10, dc));
        // The age is derived from the birth date the service returns, counted in whole years up to
        // today, so the check does not depend on when it runs.
        int age = Period.between(LocalDate.parse(sara.getDateNaissance()), LocalDate.now()).getYears();
        assertEquals(age + " ANS", text(detail, R.id.txtStagiaireAge));

        PieChart pie = detail.findViewById(R.id.retardChart);
        // Chart data is set after loading, hence the wait, and the entries follow subject order:
        // JAVA, then BDD.
        waitUntil("the lates chart", () -> pie.getData() != null);
        PieDataSet lates = pie.getData().getDataSetByIndex(0);
        assertEquals(2, lates.getEntryCount());
        assertEquals("JAVA", lates.getEntryForIndex(0).getLabel());
        assertEquals(3f, lates.getEntryForIndex(0).getY(), 0);
        assertEquals("BDD", lates.getEntryForIndex(1).getLabel());
        assertEquals(1f, lates.getEntryForIndex(1).getY(), 0);

        detail.findViewById(R.id.btnChart2).performClick();
        // The bar chart view may only exist after this button swaps it in, so the wait checks it
        // for null before reading its data.
        waitUntil("the absences chart", () -> detail.findViewById(R.id.barChart) != null
                && ((BarChart) detail.findViewById(R.id.barChart)).getData() != null);
        BarChart bars = detail.findViewById(R.id.barChart);
        BarDataSet absences = bars.getData().getDataSetByIndex(0);
        assertEquals(2, absences.getEntryCount());
        assertEquals(2f, absences.getEntryForIndex(0).getY(), 0);
        assertEquals(1f, absences.getEntryForIndex(1).getY(), 0);
        // The axis formatter maps x positions 0 and 1 back to the subject codes.
        assertEquals("JAVA", bars.getXAxis().getValueFormatter().getFormattedValue(0f, bars.getXAxis()));
        assertEquals("BDD", bars.getXAxis().getValueFormatter().getFormattedValue(1f, bars.getXAxis()));

        List<View> absenceTotals = subjectRows(detail, R.id.btnAbsencesVerifier, 2);
        assertEquals("2", text(rowWith(absenceTotals, "JAVA"), R.id.txtNbre));
        assertEquals("1", text(rowWith(absenceTotals, "BDD"), R.id.txtNbre));
        List<View> javaAbsences = datedRows(rowWith(absenceTotals, "JAVA"), 2);
        for (View row : javaAbsences) {
            assertTrue(texts(row).containsAll(List.of("08:30", "11:00")));
        }
        // Comparing the two booleans with != works as an exclusive or, so exactly one of the two
        // JAVA absences shows NJ.
        assertTrue(texts(javaAbsences.get(0)).contains("NJ") != texts(javaAbsences.get(1)).contains("NJ"));

        back(2);
        // shown makes sure the pops have brought the detail fragment back into the container
        // before its buttons are used.
        View detailAgain = shown(DetailFragment.class);
        List<View> lateTotals = subjectRows(detailAgain, R.id.btnRetards, 2);
        assertEquals("3", text(rowWith(lateTotals, "JAVA"), R.id.txtNbre));
        List<View> javaLates = datedRows(rowWith(lateTotals, "JAVA"), 3);
        assertEquals(List.of("5 MIN", "10 MIN", "15 MIN"),
                List.of(text(javaLates.get(0), R.id.txtNbre), text(javaLates.get(1), R.id.txtNbre), text(javaLates.get(2), R.id.txtNbre)));
    }

    @Test
    public void leavingTheGroupBeforeItsTraineesLoadIsHarmless() {
        home = AppTestSupport.teacherHome("prof1", "prof123");
        AppTestSupport.tapGroupG1(AppTestSupport.open(home, home.findViewById(R.id.cardGroupes), R.id.container, MesGroupesFragment.class).getView());
        shown(ListStagiaireFragment.class);
        back(1);
        AppTestSupport.settle();
    }

    @Test
    public void traineeWithoutAbsencesShowsZeroCountsAndEmptyLists() {
        // Trainee 12 has nothing recorded, so both counts are 0 and both subject lists stay empty.
        View detail = detailOf("Chraibi Nadia");
        assertEquals("0", text(detail, R.id.txtNbreRetards));
        assertEquals("0", text(detail, R.id.txtNbreAbsences));
        subjectRows(detail, R.id.btnAbsencesVerifier, 0);
        // Only the subject list was opened, so one pop is enough.
        back(1);
        subjectRows(shown(DetailFragment.class), R.id.btnRetards, 0);
    }
}
