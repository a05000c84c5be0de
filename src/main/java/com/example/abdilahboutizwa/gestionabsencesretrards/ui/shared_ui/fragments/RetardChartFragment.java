/*
 * Draws a pie chart of one trainee's late arrivals per subject for one year. Instead of going
 * through a service, it builds a Retrofit client on ApiLink.URL with Gson and calls
 * RetardApi.getRetardByMatiere with the trainee and year ids from the arguments. A response with a
 * body goes to setUpChart, which turns each ChartInfo into a slice and hides the loader. A missing
 * body or a network failure goes to onFailure, which hides the loader and shows an error toast.
 */
package com.example.abdilahboutizwa.gestionabsencesretrards.ui.shared_ui.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.example.abdilahboutizwa.gestionabsencesretrards.api.ApiLink;
import com.example.abdilahboutizwa.gestionabsencesretrards.R;
import com.example.abdilahboutizwa.gestionabsencesretrards.api.RetardApi;
import com.example.abdilahboutizwa.gestionabsencesretrards.bean.ChartInfo;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetardChartFragment extends Fragment {

    LinearLayout loader;
    PieChart mChart;
    private int idStagiaire,idAnnee;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_retard_chart, container, false);
        mChart = view.findViewById(R.id.retardChart);
        loader= view.findViewById(R.id.loader);

        // Missing argument keys default to 0, and that 0 is sent to the API as it is.
        idStagiaire = getArguments().getInt("idStagiaire",0);
        idAnnee = getArguments().getInt("idAnnee",0);

        // A new Retrofit client is built each time the view is created.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiLink.URL)
                .addConverterFactory(GsonConverterFactory.create()).build();

        RetardApi retardApi = retrofit.create(RetardApi.class);
        // enqueue runs the request off the main thread. On Android, Retrofit delivers the
        // callbacks on the main thread, so they can touch the views directly.
        retardApi.getRetardByMatiere(idStagiaire, idAnnee).enqueue(new Callback<List<ChartInfo>>() {
            @Override
            public void onResponse(Call<List<ChartInfo>> call, Response<List<ChartInfo>> response) {
                // The chart is set up only when a body arrives; a non-2xx status is handled as a
                // failure.
                if (response.body() != null) {
                    setUpChart(response.body());
                } else onFailure(call, null);
            }

            @Override
            public void onFailure(Call<List<ChartInfo>> call, Throwable t) {
                // The throwable is never read, which is why onResponse can call this with null.
                loader.setVisibility(View.GONE);
                // The context for the toast comes from the loader view, which was set before the
                // request started.
                Toast.makeText(loader.getContext(), "Les retards n'ont pas pu être chargés", Toast.LENGTH_LONG).show();
            }
        });

        return view;
    }

    public void setUpChart(List<ChartInfo> list){
        // Slice values are shown as shares of the total. For example, counts of 3 and 1 are
        // displayed as 75% and 25%.
        mChart.setUsePercentValues(true);
        mChart.getDescription().setEnabled(false);
        // Extra space around the chart, in the order left, top, right, bottom.
        mChart.setExtraOffsets(5, 10, 5, 10);
        mChart.setDragDecelerationFrictionCoef(0.95f);

        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColor(Color.WHITE);

        // The transparent ring is drawn at 61% of the pie radius, around the white hole.
        mChart.setTransparentCircleRadius(61f);

        ArrayList<PieEntry> yValues = new ArrayList<>();
        for(ChartInfo i : list){
            // Each slice's size is getNbre() and its label is the subject code.
            PieEntry pieEntry = new PieEntry(i.getNbre(),i.getCode());
            yValues.add(pieEntry);
        }

        // The empty label gives the data set no legend title.
        PieDataSet dataSet = new PieDataSet(yValues,"");
        dataSet.setSliceSpace(3f);
        // A selected slice moves 5 units outward, and the slices are separated by 3-unit gaps.
        dataSet.setSelectionShift(5f);
        dataSet.setColors(ColorTemplate.MATERIAL_COLORS);

        PieData data = new PieData(dataSet);
        data.setValueTextSize(14f);
        data.setValueTextColor(Color.WHITE);

        mChart.setData(data);
        mChart.animateY(1000, Easing.EasingOption.EaseInOutCubic);
        mChart.invalidate();

        // On this path the loader is hidden only after the chart has its data.
        loader.setVisibility(View.GONE);
    }
}
