package com.example.abdilahboutizwa.gestionabsencesretrards.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.abdilahboutizwa.gestionabsencesretrards.R;
import com.example.abdilahboutizwa.gestionabsencesretrards.bean.Filiere;
import com.example.abdilahboutizwa.gestionabsencesretrards.interfaces.FiliereClickedListner;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for filieres. Tapping a row passes its name and id to the listener and highlights that
 * row, as NiveauxAdapter does for levels.
 */
public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {

    private List<Filiere> filieres;
    private Context mContext;
    private FiliereClickedListner listner;
    private List<LinearLayout> parentLinear;


    public RecyclerViewAdapter(Context mContext, List<Filiere> filieres, FiliereClickedListner listner) {

        this.mContext = mContext;
        this.filieres = filieres;
        this.listner = listner;
        this.parentLinear = new ArrayList<>();

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.filiere_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final Filiere filiere = filieres.get(position);
        holder.txtFiliereNom.setText(filiere.getNom());

        // Each bound row's layout is kept so that a tap can reset every row to the unselected
        // colour.
        parentLinear.add(holder.parent);

        holder.parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listner.filiereClicked(filiere.getNom(), filiere.getId());

                // All tracked rows are reset to colorAccent first, and then the tapped row gets
                // colorPrimary.
                for (LinearLayout parent : parentLinear) {
                    parent.setBackgroundColor(mContext.getResources().getColor(R.color.colorAccent));
                }
                holder.parent.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary));

            }
        });

    }

    @Override
    public int getItemCount() {
        return filieres.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtFiliereNom;
        LinearLayout parent;

        public ViewHolder(View itemView) {
            super(itemView);

            parent = itemView.findViewById(R.id.parentFiliere);
            txtFiliereNom = itemView.findViewById(R.id.txtFiliereNom);

        }
    }

    /**
     * Replaces the list without notifyDataSetChanged, so the caller must refresh the view itself.
     */
    public void setFilieres(List<Filiere> filieres) {
        this.filieres = filieres;
    }
}
