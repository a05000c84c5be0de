/*
 * Draws a bar chart of one trainee's absences per subject for one year. The trainee and year ids
 * come from the fragment arguments and are passed to AbsenceService.getAbsencesByMatiere. Each
 * returned ChartInfo becomes a bar at x equal to its list index, with height getNbre(). Its code
 * is appended to a parallel label list in the same order, so MyAxis can print each bar's subject
 * under it. The loader is hidden once the chart has been filled.
 */
package com.example.abdilahboutizwa.gestionabsencesretrards.ui.shared_ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.example.abdilahboutizwa.gestionabsencesretrards.R;
import com.example.abdilahboutizwa.gestionabsencesretrards.bean.ChartInfo;
import com.example.abdilahboutizwa.gestionabsencesretrards.interfaces.DataComplete;
import com.example.abdilahboutizwa.gestionabsencesretrards.services.AbsenceService;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.ArrayList;
import java.util.List;

public class AbsenceChartFragment extends Fragment {

    LinearLayout loader;
    private BarChart barChart;
    private int idStagiaire,idAnnee;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_absence_chart, container, false);

        // Missing argument keys default to 0, and that 0 is passed to the service as it is.
        idStagiaire = getArguments().getInt("idStagiaire",0);
        idAnnee = getArguments().getInt("idAnnee",0);

        barChart = view.findViewById(R.id.barChart);
        loader = view.findViewById(R.id.loader);

        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(true);
        barChart.setPinchZoom(false);
        barChart.setDrawGridBackground(true);  //background color

        AbsenceService absenceService = new AbsenceService();
        absenceService.getAbsencesByMatiere(idStagiaire, idAnnee, new DataComplete() {
            @Override
            public void OnDataComplete(Object object) {
                List<ChartInfo> lstCharts = (List<ChartInfo>) object;

                ArrayList<BarEntry> entries = new ArrayList<>();
                ArrayList<String> matieres = new ArrayList<String>();

                // i is both the bar's x position and its index in matieres, because both lists
                // grow in the same step. For example, the third ChartInfo gives a bar at x = 2
                // labelled matieres.get(2).
                int i = 0;

                for(ChartInfo abs : lstCharts){
                    entries.add(new BarEntry(i, abs.getNbre()));
                    matieres.add(abs.getCode());
                    i++;
                }

                BarDataSet dataSet = new BarDataSet(entries,"Absences Par Matiere");
                dataSet.setColors(ColorTemplate.JOYFUL_COLORS);
                BarData data = new BarData(dataSet);
                // With bars one x unit apart, a width of 0.9 leaves a gap of 0.1 between
                // neighbours.
                data.setBarWidth(.9f);
                barChart.setData(data);

                XAxis xAxis = barChart.getXAxis();
                // With granularity on, axis labels fall on whole x steps, so each label value maps
                // to a single index in matieres.
                xAxis.setGranularityEnabled(true);
                xAxis.setValueFormatter(new MyAxis(matieres));
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                // The bars grow upward over 1000 ms, and invalidate forces the chart to redraw
                // with the new data.
                barChart.animateY(1000, Easing.EasingOption.EaseInOutCubic);
                barChart.invalidate();

                loader.setVisibility(View.GONE);
            }
        });

        return view;
    }

    // Affiche le code de la matière sous chaque barre
    class MyAxis implements IAxisValueFormatter{

        /**
         * Subject codes in the same order as the bar entries.
         */
        private ArrayList<String> matieres;

        public MyAxis(ArrayList<String> mats){
            this.matieres = mats;
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            // The cast drops the fraction, so 2.0 reads index 2. A value outside the list throws
            // IndexOutOfBoundsException.
            return matieres.get((int)value);
        }
    }
}
