package com.example.abdilahboutizwa.gestionabsencesretrards.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.abdilahboutizwa.gestionabsencesretrards.R;
import com.example.abdilahboutizwa.gestionabsencesretrards.bean.Stagiaire;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter of trainees with a tick box each. The ids of the ticked trainees are kept and read
 * back through getAbsents().
 */
public class stagiaireAbsenceAdapter extends ArrayAdapter<Stagiaire> {

    Context appCont;
    int res;
    List<Integer> absents = new ArrayList<>();

    public stagiaireAbsenceAdapter(@NonNull Context context, int resource, List<Stagiaire> objects) {
        super(context, resource, objects);

        this.appCont = context;
        this.res = resource;

    }


    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(appCont).inflate(res, parent, false);
        }

        final Stagiaire stagiaire = getItem(position);

        CheckBox checkAbsent = view.findViewById(R.id.checkAbsent);
        TextView txtNom = view.findViewById(R.id.txtNom);

        txtNom.setText(stagiaire.getNom() + " " + stagiaire.getPrenom());

        // A recycled row still carries the previous trainee's listener, so it is removed before
        // the tick is set from the kept ids.
        checkAbsent.setOnCheckedChangeListener(null);
        checkAbsent.setChecked(absents.contains(stagiaire.getId()));
        checkAbsent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    absents.add(stagiaire.getId());
                } else {
                    // Removes the id itself, not the element at that index.
                    absents.remove(Integer.valueOf(stagiaire.getId()));
                }
            }
        });

        return view;
    }

    public List<Integer> getAbsents() {
        return absents;
    }
}
