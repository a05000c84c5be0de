/*
 * ArrayAdapter that lets a Spinner show subjects. Both the closed view and each drop-down row
 * inflate the layout given as resource. That layout is filled with the subject id and name.
 * convertView is never reused, so each call inflates a fresh view.
 */
package com.example.abdilahboutizwa.gestionabsencesretrards.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.abdilahboutizwa.gestionabsencesretrards.R;
import com.example.abdilahboutizwa.gestionabsencesretrards.bean.Matiere;

import java.util.List;

public class MatieresSpinner extends ArrayAdapter<Matiere> {

    Context appCont;
    int res;
    List<Matiere> list;

    /**
     * The resource layout must contain matiereID and matiereNom, since both views fill them
     * without null checks.
     */
    public MatieresSpinner(@NonNull Context context, int resource, List<Matiere> objects) {
        super(context, resource, objects);

        this.appCont = context;
        this.res = resource;
        this.list = objects;

    }


    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        int id = getItem(position).getId();
        String nom = getItem(position).getNom();

        LayoutInflater inflater = LayoutInflater.from(appCont);
        View view  = inflater.inflate(res,parent,false);

        TextView matId = view.findViewById(R.id.matiereID);
        TextView matNom = view.findViewById(R.id.matiereNom);

        // Integer.toString avoids setText(int), which would look up a string resource.
        matId.setText(Integer.toString(id));
        matNom.setText(nom);

        return view;

    }

    /**
     * Because this override inflates res, a resource passed to setDropDownViewResource does not
     * change the drop-down rows shown.
     */
    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        int id = getItem(position).getId();
        String nom = getItem(position).getNom();

        LayoutInflater inflater = LayoutInflater.from(appCont);
        View view  = inflater.inflate(res,parent,false);

        TextView matId = view.findViewById(R.id.matiereID);
        TextView matNom = view.findViewById(R.id.matiereNom);

        matId.setText(Integer.toString(id));
        matNom.setText(nom);

        return view;
    }

    @Override
    public void setDropDownViewResource(int resource) {
        super.setDropDownViewResource(resource);
    }

    /**
     * Returns the list passed to the constructor; ArrayAdapter keeps that same list as its data,
     * so adapter add or remove calls show up here.
     */
    public List<Matiere> getMatieres() {
        return list;
    }
}
