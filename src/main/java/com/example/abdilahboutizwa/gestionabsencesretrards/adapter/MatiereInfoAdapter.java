/*
 * RecyclerView adapter for per-subject chart entries. Each row shows the code, id, name and count
 * of a ChartInfo. Tapping a row turns that entry into a Matiere and hands it to the
 * MatiereClickListner, so the same listener type serves both this list and MatiereAdapter.
 * setMatieres swaps in a new list and redraws every row.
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
import com.example.abdilahboutizwa.gestionabsencesretrards.bean.ChartInfo;
import com.example.abdilahboutizwa.gestionabsencesretrards.bean.Matiere;
import com.example.abdilahboutizwa.gestionabsencesretrards.interfaces.MatiereClickListner;

import java.util.List;

public class MatiereInfoAdapter extends RecyclerView.Adapter<MatiereInfoAdapter.ViewHolder>{

    List<ChartInfo> matieres;
    Context context;
    MatiereClickListner listner;



    public MatiereInfoAdapter(Context context, List<ChartInfo> matieres , MatiereClickListner listner){
        this.matieres = matieres;
        this.context = context;
        this.listner = listner;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.metiere_info_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Captured as final so the click handler uses this entry, not a position that may shift
        // later.
        final ChartInfo matiere = matieres.get(position);

        holder.txtCodeMatiere.setText(matiere.getCode());
        // Concatenating with "" makes the int a String; passing a bare int to setText would be
        // read as a resource id.
        holder.txtIdMatiere.setText(""+ matiere.getId());
        holder.txtNomMatiere.setText(matiere.getNom());
        holder.txtNbre.setText(""+ matiere.getNbre());

        holder.parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: entry id 3, count 5 gives new Matiere(3, name, code, "5", 0); the count
                // is passed as text and the last argument is always 0.
                listner.onMatiereClickListner(new Matiere(matiere.getId()
                        , matiere.getNom()
                        , matiere.getCode()
                        , String.valueOf(matiere.getNbre())
                        , 0));
            }
        });

    }

    @Override
    public int getItemCount() {
        return matieres.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout parent;
        TextView txtIdMatiere,txtCodeMatiere,txtNomMatiere,txtNbre;

        public ViewHolder(View itemView) {
            super(itemView);

            parent = itemView.findViewById(R.id.parent);
            txtIdMatiere = itemView.findViewById(R.id.txtId);
            txtCodeMatiere = itemView.findViewById(R.id.txtCode);
            txtNomMatiere = itemView.findViewById(R.id.txtNom);
            txtNbre = itemView.findViewById(R.id.txtNbre);

        }
    }

    /**
     * notifyDataSetChanged rebinds all rows against the new list; the old list is no longer
     * referenced.
     */
    public void setMatieres(List<ChartInfo> matieres) {
        this.matieres = matieres;
        notifyDataSetChanged();
    }
}
