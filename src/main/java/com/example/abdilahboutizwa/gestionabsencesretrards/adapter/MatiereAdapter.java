/*
 * RecyclerView adapter for subjects. Each row shows the subject id and name, plus a rectangle
 * drawn with TextDrawable that carries the subject code on a Material colour derived from that
 * code. Tapping a row passes its Matiere to the MatiereClickListner given in the constructor or by
 * setOnClickListner.
 */
package com.example.abdilahboutizwa.gestionabsencesretrards.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.example.abdilahboutizwa.gestionabsencesretrards.R;
import com.example.abdilahboutizwa.gestionabsencesretrards.bean.Matiere;
import com.example.abdilahboutizwa.gestionabsencesretrards.interfaces.MatiereClickListner;

import java.util.List;

public class MatiereAdapter extends RecyclerView.Adapter<MatiereAdapter.ViewHolder> {
    private List<Matiere> matieres;
    private Context context;
    private MatiereClickListner onClickListner;
    private int idGroupe;


    public MatiereAdapter(Context context, List<Matiere> matieres, MatiereClickListner listner) {

        this.context = context;
        this.matieres = matieres;
        this.onClickListner = listner;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating with attachToRoot false lets RecyclerView attach the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.matiere_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder,final int position) {

        holder.txtMatiereId.setText(matieres.get(position).getId()+"");
        holder.txtMatiereNom.setText(matieres.get(position).getNom());

        ColorGenerator generator = ColorGenerator.MATERIAL;
        // ColorGenerator picks from the code as key, so equal codes always get the same colour,
        // across rows and rebinds.
        int color = generator.getColor(matieres.get(position).getCode());
        // Builds a rectangle with the code as bold 16-size text on that colour; it becomes the
        // background of the code field.
        TextDrawable textDrawable = TextDrawable.builder().beginConfig()
                .fontSize(16)
                .bold()
                .endConfig()
                .buildRect(matieres.get(position).getCode(),color);

        holder.txtMatiereCode.setBackground(textDrawable);

        // A new listener replaces the old one on every bind, so a recycled holder reports its
        // current subject. The position is captured at bind time, so it is only right while the
        // list keeps its order until the next bind.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onClickListner must be non-null by the time a row is tapped, whether it came
                // from the constructor or from the setter.
                onClickListner.onMatiereClickListner(matieres.get(position));
            }
        });


    }

    @Override
    public int getItemCount() {
        return matieres.size();
    }

    /**
     * Caches the row's views once per holder; the clickable area is the layout with id parent.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtMatiereCode, txtMatiereNom, txtMatiereId;
        LinearLayout container;

        public ViewHolder(View itemView) {
            super(itemView);
            txtMatiereCode = itemView.findViewById(R.id.txtMatiereCode);
            txtMatiereNom = itemView.findViewById(R.id.txtMatiereName);
            txtMatiereId = itemView.findViewById(R.id.txtMatiereId);
            container = itemView.findViewById(R.id.parent);


        }
    }


    /**
     * Replaces the listener for all later taps, including rows already bound, because the click
     * handler reads the field at tap time.
     */
    public void setOnClickListner(MatiereClickListner onClickListner) {
        this.onClickListner = onClickListner;
    }


    public void setIdGroupe(int idGroupe) {
        this.idGroupe = idGroupe;
    }



}
