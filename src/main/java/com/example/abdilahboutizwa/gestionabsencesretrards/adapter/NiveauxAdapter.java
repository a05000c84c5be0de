/*
 * RecyclerView adapter for levels with a single highlighted selection. Binding a row shows its id
 * and name and colours it colorPrimary if its level is the selected one, colorAccent otherwise. A
 * tap records the level, notifies the OnNiveauClickListner, and resets every row layout remembered
 * in parentLinear to accent. It then highlights the tapped row. setListner must be called before
 * any tap.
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
import com.example.abdilahboutizwa.gestionabsencesretrards.bean.Niveau;
import com.example.abdilahboutizwa.gestionabsencesretrards.interfaces.OnNiveauClickListner;

import java.util.ArrayList;
import java.util.List;

public class NiveauxAdapter extends RecyclerView.Adapter<NiveauxAdapter.ViewHolder> {

    private List<Niveau> niveaux;
    private Context mContext;
    private OnNiveauClickListner listner;
    /**
     * Every bound row layout is appended on each bind, duplicates included, so the list grows with
     * scrolling; it is read only to clear highlights on tap.
     */
    private List<LinearLayout> parentLinear;
    List<LinearLayout> parents;
    /**
     * Compared by reference with ==, so a list replaced by setNiveaux holding equal but new
     * objects shows no selection.
     */
    private Niveau selectedNiveau;


    public NiveauxAdapter(Context mContext, List<Niveau> niveaux) {

        this.mContext = mContext;
        this.niveaux = niveaux;
        this.parentLinear = new ArrayList<>();

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.niveau, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.txtNiveauId.setText(niveaux.get(position).getId() + "");
        holder.txtNiveauNom.setText(niveaux.get(position).getNom());

        parentLinear.add(holder.parent);
        // A recycled holder shows its new level's state, not the old one's.
        holder.parent.setBackgroundColor(mContext.getResources().getColor(niveaux.get(position) == selectedNiveau ? R.color.colorPrimary : R.color.colorAccent));

        holder.parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is captured at bind time; listner must be non-null by now or the
                // tap throws.
                selectedNiveau = niveaux.get(position);
                listner.onNiveauClickedListner(selectedNiveau);

                // Clearing all remembered rows first, then colouring the tapped one, leaves
                // exactly one highlighted row among those bound.
                for (LinearLayout parent : parentLinear) {
                    parent.setBackgroundColor(mContext.getResources().getColor(R.color.colorAccent));
                }
                holder.parent.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary));


            }
        });

    }

    @Override
    public int getItemCount() {
        return niveaux.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtNiveauId, txtNiveauNom, txtNiveauCode;
        LinearLayout parent;

        public ViewHolder(View itemView) {
            super(itemView);

            parent = itemView.findViewById(R.id.parentLi);
            txtNiveauId = itemView.findViewById(R.id.txtNiveauId);
            txtNiveauNom = itemView.findViewById(R.id.txtNiveauNom);

        }
    }

    public void setListner(OnNiveauClickListner listner) {
        this.listner = listner;
    }

    public Niveau getSelectedNiveau() {
        return selectedNiveau;
    }

    /**
     * No notify call here; the caller must refresh the adapter for the new levels to appear.
     */
    public void setNiveaux(List<Niveau> niveaux) {
        this.niveaux = niveaux;
    }
}
