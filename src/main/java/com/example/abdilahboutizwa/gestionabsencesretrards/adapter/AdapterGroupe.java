/*
 * ListView adapter for groups, reusing recycled rows. Each row shows the group id and name, plus a
 * code filled in later by a NiveauService lookup of the group's level. That code joins the group
 * code, the level code and the last character of the group name. A view tag on the code field
 * keeps a late reply from writing into a row that now shows another group.
 */
package com.example.abdilahboutizwa.gestionabsencesretrards.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.abdilahboutizwa.gestionabsencesretrards.R;
import com.example.abdilahboutizwa.gestionabsencesretrards.bean.Groupe;
import com.example.abdilahboutizwa.gestionabsencesretrards.bean.Niveau;
import com.example.abdilahboutizwa.gestionabsencesretrards.interfaces.DataComplete;
import com.example.abdilahboutizwa.gestionabsencesretrards.services.NiveauService;

import java.util.List;

public class AdapterGroupe extends BaseAdapter {

    private List<Groupe> groupes;
    private LayoutInflater layoutInflater;


    public AdapterGroupe(Context context, List<Groupe> groupes) {

        this.groupes = groupes;

        // The inflater is fetched once here and reused for every new row.
        layoutInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return groupes.size();
    }

    @Override
    public Object getItem(int i) {
        return groupes.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row ids come from Groupe.getId, so each id follows its group rather than its position.
        return groupes.get(i).getId();
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        // Only a null convertView causes inflation; otherwise the recycled row is filled again.
        if(view == null){
            view = layoutInflater.inflate(R.layout.groupe_item, viewGroup, false);
        }

        TextView txtGroupeId = view.findViewById(R.id.txtGroupeId);
        TextView txtGroupeName = view.findViewById(R.id.txtGroupeName);
        final TextView txtGroupeCode = view.findViewById(R.id.txtGroupeCode);


        txtGroupeId.setText(groupes.get(i).getId()+ "");
        txtGroupeName.setText(groupes.get(i).getNom());
        // The code field is filled by the callback, so it may briefly show a previous group's code
        // on a recycled row.
        getNiveauCode(groupes.get(i),txtGroupeCode);


        return view;
    }





    /**
     * Starts one level lookup per bind. Example: group code "DEV", level code "1" and name "Groupe
     * A" give "DEV1A". The callback expects a non-null Niveau, and a group name of at least one
     * character, since charAt(length-1) fails on an empty name.
     */
    public void getNiveauCode(final Groupe groupe , final TextView textView ){

        // The row may be recycled for another group before the reply; the tag tells.
        textView.setTag(groupe);
        NiveauService niveauService = new NiveauService();
        niveauService.getNiveauById(groupe.getNiveau(), new DataComplete() {
            @Override
            public void OnDataComplete(Object object) {
                Niveau niveau = (Niveau) object;
                // The comparison is by reference, so only the exact Groupe bound last to this
                // field gets the text.
                if (textView.getTag() == groupe) textView.setText(groupe.getCode()+niveau.getCode()+""+groupe.getNom().charAt(groupe.getNom().length()-1));



            }
        });

    }

}
