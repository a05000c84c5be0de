/*
 * Binds a list of Stagiaire objects to RecyclerView rows inflated from stagiaire_item.
 * onCreateViewHolder inflates a row and its ViewHolder looks up the row views once.
 * onBindViewHolder then fills those views for a position and gives the row layout a click
 * listener. getItemCount reads the size of the same list reference that was given to the
 * constructor.
 */
package com.example.abdilahboutizwa.gestionabsencesretrards.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.abdilahboutizwa.gestionabsencesretrards.R;
import com.example.abdilahboutizwa.gestionabsencesretrards.bean.Stagiaire;
import com.example.abdilahboutizwa.gestionabsencesretrards.interfaces.StagiaireClickListner;

import java.util.List;

/**
 * RecyclerView adapter for trainees. Each row shows the full name and the id, and a tap passes the
 * trainee to the listener.
 */
public class StagiaireRecyclerView extends RecyclerView.Adapter<StagiaireRecyclerView.ViewHolder> {

    private Context context;
    /**
     * The list is kept as passed, not copied, so getItemCount and onBindViewHolder read whatever
     * the caller's list holds at that moment.
     */
    private List<Stagiaire> stagiaires;
    private StagiaireClickListner listner;


    public StagiaireRecyclerView(Context context, List<Stagiaire> stagiaires, StagiaireClickListner listner) {

        this.context = context;
        this.stagiaires = stagiaires;
        this.listner = listner;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.stagiaire_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Stagiaire stagiaire = stagiaires.get(position);

        // Family name, a space, then first name; a null part shows as the text "null" through
        // string concatenation.
        holder.txtNom.setText(stagiaire.getNom() + " " + stagiaire.getPrenom());
        // Concatenating with "" turns the id into text; an int passed alone to setText would be
        // read as a string resource id.
        holder.txtId.setText(stagiaire.getId() + "");

        // A new listener replaces the old one on every bind, so a recycled row always reports the
        // trainee it currently shows.
        holder.parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listner.onStagiaireClicker(stagiaire);
            }
        });

    }

    @Override
    public int getItemCount() {
        return stagiaires.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout parent;
        TextView txtNom, txtId;

        public ViewHolder(View itemView) {
            super(itemView);

            parent = itemView.findViewById(R.id.parent);
            txtNom = itemView.findViewById(R.id.txtNom);
            txtId = itemView.findViewById(R.id.txtId);

        }
    }
}
