/*
 * Robolectric tests of the trainee home screens, kept in the field home, which each test sets
 * before the helpers use it. They cover the group's member list, leaving the group screen before
 * loading ends, a chart that finishes loading while the activity is stopped, and the absences and
 * lates screens. mine drives the absences and lates path: home card, chart, totals list, then the
 * dated rows of the JAVA subject. chart() looks for the chart inside the child fragment manager of
 * whatever fragment stgContainer holds.
 */
package com.example.abdilahboutizwa.gestionabsencesretrards;

import static com.example.abdilahboutizwa.gestionabsencesretrards.AppTestSupport.rowWith;
import static com.example.abdilahboutizwa.gestionabsencesretrards.AppTestSupport.rows;
import static com.example.abdilahboutizwa.gestionabsencesretrards.AppTestSupport.text;
import static com.example.abdilahboutizwa.gestionabsencesretrards.AppTestSupport.texts;
import static com.example.abdilahboutizwa.gestionabsencesretrards.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.abdilahboutizwa.gestionabsencesretrards.ui.shared_ui.fragments.AbsenceChartFragment;
import com.example.abdilahboutizwa.gestionabsencesretrards.ui.shared_ui.fragments.AbsenceRetardInfoFragment;
import com.example.abdilahboutizwa.gestionabsencesretrards.ui.shared_ui.fragments.ListFragment;
import com.example.abdilahboutizwa.gestionabsencesretrards.ui.shared_ui.fragments.RetardChartFragment;
import com.example.abdilahboutizwa.gestionabsencesretrards.ui.stagiaire_ui.activities.StagiaireAcceuilActivity;
import com.example.abdilahboutizwa.gestionabsencesretrards.ui.stagiaire_ui.fragments.MesRetardsAbsencesFragment;
import com.example.abdilahboutizwa.gestionabsencesretrards.ui.stagiaire_ui.fragments.MonGroupeFragment;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.DataSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** Alaoui Sara (10) in G1: absences JAVA 2, BDD 1; lates JAVA 3, BDD 1. */
@RunWith(RobolectricTestRunner.class)
public class TraineeScreensTest {
    private StagiaireAcceuilActivity home;

    private Fragment shown(int container) {
        return home.getSupportFragmentManager().findFragmentById(container);
    }

    /** The chart that my absences or lates screen shows. */
    private Fragment chart() {
        // The chart is nested in the child fragment manager of the fragment in stgContainer, not
        // in the activity's own manager.
        return shown(R.id.stgContainer).getChildFragmentManager().findFragmentById(R.id.chartContainer);
    }

    @Test
    public void myGroupListsItsMembers() {
        home = AppTestSupport.traineeHome("stg10", "stg123");
        MonGroupeFragment groupe = AppTestSupport.open(home, home.findViewById(R.id.cardGroupes), R.id.stgContainer, MonGroupeFragment.class);
        List<View> members = rows((RecyclerView) groupe.getView().findViewById(R.id.recyclerStagiaires), 3);
        rowWith(members, "Alaoui Sara");
        rowWith(members, "Bennani Omar");
        rowWith(members, "Chraibi Nadia");
    }

    @Test
    public void myGroupOpensBeforeTheTraineeHasLoadedAndCanBeLeftAtOnce() {
        // The activity is only created and started, never resumed, so the group screen opens
        // before the trainee's data has loaded.
        AppTestSupport.loggedIn(10);
        home = Robolectric.buildActivity(StagiaireAcceuilActivity.class).create().start().get();
        AppTestSupport.open(home, home.findViewById(R.id.cardGroupes), R.id.stgContainer, MonGroupeFragment.class);
        home.getSupportFragmentManager().popBackStackImmediate();
        // Settling lets pending callbacks run after the fragment has gone, and the test passes if
        // none of them throws.
        AppTestSupport.settle();
    }

    @Test
    public void myAbsencesChartThatArrivesInTheBackgroundShowsOnReturn() {
        AppTestSupport.loggedIn(10);
        ActivityController<StagiaireAcceuilActivity> controller = Robolectric.buildActivity(StagiaireAcceuilActivity.class).setup();
        home = controller.get();
        home.findViewById(R.id.cardAbsences).performClick();
        // The activity is stopped and its state saved right after the tap, so the chart's data
        // arrives while it is in the background.
        controller.pause().stop().saveInstanceState(new Bundle());
        AppTestSupport.settle();
        controller.restart().resume();
        // After restart the chart must be present with its loader hidden, showing that the
        // background result was applied.
        waitUntil("the chart", () -> chart() instanceof AbsenceChartFragment
                && chart().getView().findViewById(R.id.loader).getVisibility() == View.GONE);
    }

    /** Opens my absences or lates, checks the chart's entries, then the totals and one subject's dated rows. */
    private List<View> mine(int card, Class<? extends Fragment> chart, float java, float bdd, int javaRows) {
        View screen = AppTestSupport.open(home, home.findViewById(card), R.id.stgContainer, MesRetardsAbsencesFragment.class).getView();
        // The loader turning GONE marks the chart's data as loaded.
        waitUntil("the chart", () -> chart.isInstance(chart()) && chart().getView().findViewById(R.id.loader).getVisibility() == View.GONE);
        View chartView = chart().getView();
        // Lates use a pie chart and absences a bar chart, and both hold one data set with JAVA at
        // index 0 and BDD at index 1.
        DataSet<?> entries = chart == RetardChartFragment.class
                ? ((PieChart) chartView.findViewById(R.id.retardChart)).getData().getDataSetByIndex(0)
                : ((BarChart) chartView.findViewById(R.id.barChart)).getData().getDataSetByIndex(0);
        assertEquals(2, entries.getEntryCount());
        assertEquals(java, entries.getEntryForIndex(0).getY(), 0);
        assertEquals(bdd, entries.getEntryForIndex(1).getY(), 0);

        screen.findViewById(R.id.btnShow).performClick();
        List<View> totals = rows((RecyclerView) AppTestSupport.awaitFragment(home, R.id.stgContainer, ListFragment.class)
                .getView().findViewById(R.id.recListe), 2);
        // Totals are the chart values cast to int, so 2.0f must show as "2".
        assertEquals(String.valueOf((int) java), text(rowWith(totals, "JAVA"), R.id.txtNbre));
        assertEquals(String.valueOf((int) bdd), text(rowWith(totals, "BDD"), R.id.txtNbre));
        rowWith(totals, "JAVA").findViewById(R.id.parent).performClick();
        // Tapping the JAVA total opens the detail list, which is expected to hold javaRows rows.
        return rows((RecyclerView) AppTestSupport.awaitFragment(home, R.id.stgContainer, AbsenceRetardInfoFragment.class)
                .getView().findViewById(R.id.listInfo), javaRows);
    }

    @Test
    public void myAbsencesAndLatesShowChartTotalsAndRows() {
        home = AppTestSupport.traineeHome("stg10", "stg123");
        List<View> absences = mine(R.id.cardAbsences, AbsenceChartFragment.class, 2, 1, 2);
        // For absences the first JAVA row starts at 08:30.
        assertEquals("08:30", text(absences.get(0), R.id.txtHeureDebut));

        // A fresh home is built so the second pass starts from the home screen.
        home = AppTestSupport.traineeHome("stg10", "stg123");
        List<View> lates = mine(R.id.cardRetards, RetardChartFragment.class, 3, 1, 3);
        assertEquals("5 MIN", text(lates.get(0), R.id.txtNbre));
        // A late row shows just two texts, one of them the "5 MIN" duration.
        assertEquals(2, texts(lates.get(0)).size());
    }
}
