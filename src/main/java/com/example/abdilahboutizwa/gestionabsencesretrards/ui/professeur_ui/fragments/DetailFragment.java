/*
 * Shows one stagiaire's details for one year. It reads a Serializable "stagiaire" and an int
 * "idAnnee" from the fragment arguments, computes the age from the birth date and loads the photo.
 * It fetches the retard and absence counts asynchronously and hides the loader when the absence
 * count arrives. Two chart buttons swap a retard or absence chart into a child container and
 * highlight the active one. Two list buttons share onClick, which pushes a ListFragment typed
 * "absence" or "retard" onto the parent's back stack.
 */
package com.example.abdilahboutizwa.gestionabsencesretrards.ui.professeur_ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.abdilahboutizwa.gestionabsencesretrards.api.ApiLink;
import com.example.abdilahboutizwa.gestionabsencesretrards.R;
import com.example.abdilahboutizwa.gestionabsencesretrards.bean.Stagiaire;
import com.example.abdilahboutizwa.gestionabsencesretrards.interfaces.DataComplete;
import com.example.abdilahboutizwa.gestionabsencesretrards.services.AbsenceService;
import com.example.abdilahboutizwa.gestionabsencesretrards.services.RetardService;
import com.example.abdilahboutizwa.gestionabsencesretrards.ui.shared_ui.fragments.AbsenceChartFragment;
import com.example.abdilahboutizwa.gestionabsencesretrards.ui.shared_ui.fragments.ListFragment;
import com.example.abdilahboutizwa.gestionabsencesretrards.ui.shared_ui.fragments.RetardChartFragment;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DetailFragment extends Fragment implements View.OnClickListener{
    private int idStagiaire;
    private int idAnnee;
    private Button btnAbsenceVerifier;
    private Button btnRetards;
    private Button btnRetardsChart;
    private Button btnAbsencesChart;
    /**
     * Holds only the two chart buttons, so ResetButtons clears just their highlight and leaves the
     * list buttons alone.
     */
    private List<Button> buttons;

    private LinearLayout loader;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detail, container, false);
        buttons = new ArrayList<>();
        btnAbsenceVerifier = view.findViewById(R.id.btnAbsencesVerifier);
        btnRetards = view.findViewById(R.id.btnRetards);
        loader=view.findViewById(R.id.loader);
        btnRetardsChart = view.findViewById(R.id.btnChart1);
        buttons.add(btnRetardsChart);
        btnAbsencesChart = view.findViewById(R.id.btnChart2);
        buttons.add(btnAbsencesChart);

        // The arguments must hold both keys; getInt gives 0 when "idAnnee" is absent.
        Stagiaire stagiaire = (Stagiaire) getArguments().getSerializable("stagiaire");
        idAnnee = getArguments().getInt("idAnnee");
        idStagiaire = stagiaire.getId();
        ImageView image = view.findViewById(R.id.image);
        TextView txtStagiaireNom = view.findViewById(R.id.txtStagiaireNom);
        TextView txtStagiaireAge = view.findViewById(R.id.txtStagiaireAge);
        TextView txtNbreRetards = view.findViewById(R.id.txtNbreRetards);
        TextView txtNbreAbsences = view.findViewById(R.id.txtNbreAbsences);


        // The birth date must be yyyy-MM-dd. On a ParseException the age view keeps its layout
        // text.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date birthDate;

        try {
            birthDate = dateFormat.parse(stagiaire.getDateNaissance());
            Calendar cal = Calendar.getInstance();

            cal.setTime(birthDate);
            int yearOfBirth = cal.get(Calendar.YEAR);

            cal.setTime(new Date());
            int currentYear = cal.get(Calendar.YEAR);

            // Example: someone born in September of year Y and checked in March of Y+20 starts at
            // 20. The birthday moved 20 years lands after today, so the age becomes 19.
            int age = currentYear - yearOfBirth;
            // One year less while this year's birthday is still to come.
            cal.setTime(birthDate);
            cal.add(Calendar.YEAR, age);
            if (cal.getTime().after(new Date())) age--;
            txtStagiaireAge.setText(String.valueOf(age)+" ANS");
        } catch (ParseException e) {
            e.printStackTrace();
        }


        // Caching is off as on the profile screen, so the photo is fetched from the server on
        // every display.
        Glide.with(getActivity())
                .load(ApiLink.Base + stagiaire.getImage())
                .apply(new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)).into(image);
        txtStagiaireNom.setText(stagiaire.getNom()+" "+stagiaire.getPrenom());
        RetardService retardService = new RetardService();
        retardService.showRetardsCount(idStagiaire, idAnnee, new DataComplete() {
            @Override
            public void OnDataComplete(Object object) {
                // String concatenation shows the reply whatever its type.
                txtNbreRetards.setText(""+object);
            }
        });
        // The retard chart is the default: its button is highlighted and its fragment placed
        // before any click.
        btnRetardsChart.setBackgroundColor(getActivity().getResources().getColor(R.color.colorPrimary));
        Fragment retardChartFragment = new RetardChartFragment();
        Bundle retardData=new Bundle();
        retardData.putInt("idStagiaire",idStagiaire);
        retardData.putInt("idAnnee",idAnnee);
        retardChartFragment.setArguments(retardData);
        getChildFragmentManager().beginTransaction().replace(R.id.chartContainer,retardChartFragment).commit();

        AbsenceService absenceService = new AbsenceService();
        absenceService.showAbsencesCount(idStagiaire, idAnnee, new DataComplete() {
            @Override
            public void OnDataComplete(Object object) {

                // The reply is cast to String, so this service must deliver a String. Only this
                // callback hides the loader, whatever the order the two counts arrive in.
                txtNbreAbsences.setText((String) object);
                loader.setVisibility(View.GONE);
            }
        });
        btnAbsenceVerifier.setOnClickListener(this);
        btnRetards.setOnClickListener(this);
        btnRetardsChart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting both buttons first leaves only the clicked chart button in the primary
                // colour.
                ResetButtons();
                btnRetardsChart.setBackgroundColor(getActivity().getResources().getColor(R.color.colorPrimary));

                Fragment retardChartFragment = new RetardChartFragment();
                Bundle retardData=new Bundle();
                retardData.putInt("idStagiaire",idStagiaire);
                retardData.putInt("idAnnee",idAnnee);
                retardChartFragment.setArguments(retardData);
                // replace without a back-stack entry swaps charts in place, so Back does not step
                // through earlier charts.
                getChildFragmentManager().beginTransaction().replace(R.id.chartContainer, retardChartFragment).commit();
            }
        });

        btnAbsencesChart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ResetButtons();
                btnAbsencesChart.setBackgroundColor(getActivity().getResources().getColor(R.color.colorPrimary));
                AbsenceChartFragment absenceChartFragment = new AbsenceChartFragment();
                Bundle absenceChartBundle=new Bundle();
                absenceChartBundle.putInt("idStagiaire",idStagiaire);
                absenceChartBundle.putInt("idAnnee",idAnnee);
                absenceChartFragment.setArguments(absenceChartBundle);
                getChildFragmentManager().beginTransaction().replace(R.id.chartContainer, absenceChartFragment).commit();
            }
        });



        return view;
    }

    private void ResetButtons(){
        for (Button b:buttons) {
            b.setBackgroundColor(getActivity().getResources().getColor(R.color.colorAccent));
        }
    }

    /**
     * Any view other than btnAbsenceVerifier yields the "retard" list.
     */
    @Override
    public void onClick(View v) {
        Fragment fragment = new ListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("idAnnee",idAnnee);
        bundle.putInt("idStagiaire",idStagiaire);
        if(v == btnAbsenceVerifier){
            bundle.putString("type","absence");
        }else{
            bundle.putString("type","retard");
        }
        fragment.setArguments(bundle);
        // The list goes into the parent's R.id.container with a back-stack entry, so Back returns
        // to this detail view.
        getParentFragmentManager().beginTransaction().replace(R.id.container,fragment).addToBackStack(null).commit();
    }

}
