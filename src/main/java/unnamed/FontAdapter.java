/*
 * Shows each font in fontItems as a sample "Abc" drawn in that font, and applies a tapped font
 * across the app. The list and context are static so that FontViewHolder, a static nested class,
 * can reach them from its click listener. Each new FontAdapter replaces both fields for all
 * holders. bindFontItem tags each sample with its position, and the listener reads that tag back
 * to pick the font and set it on the preview and keypad views.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.funnyappszone.myphotophonedialer.Change_Fonts1;
import com.funnyappszone.myphotophonedialer.R;

import java.util.ArrayList;

public class FontAdapter extends RecyclerView.Adapter
{
    private static Context context;
    public static ArrayList<FontItem> fontItems;
    public static Typeface selectedTypeface;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
    {
        // The cast holds because onCreateViewHolder creates every holder through createHolder.
        bindFontItem((FontViewHolder)viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return createHolder(parent, viewType);
    }

    public FontAdapter(ArrayList<FontItem> items, Context appContext)
    {
        fontItems = items;
        context = appContext;
    }

    public FontViewHolder createHolder(ViewGroup parent, int viewType)
    {
        // Inflating against parent with attachToRoot false keeps the layout parameters and leaves
        // attaching the row to the RecyclerView.
        return new FontViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.xpro_font_adapter, parent, false));
    }

    @Override
    public int getItemCount()
    {
        return fontItems.size();
    }

    public void bindFontItem(FontViewHolder holder, int position)
    {
        // The position is stored as a string tag because holders are recycled. The click listener
        // parses it to find the item the holder currently shows.
        holder.nameView.setTag(String.valueOf(position));
        // Each bind builds a new Typeface from the asset path folderName/fileName, and nothing is
        // cached between binds.
        holder.nameView.setTypeface(Typeface.createFromAsset(context.getAssets(), fontItems.get(position).getFolderName() + "/" + fontItems.get(position).getFileName()));
        holder.nameView.setText("Abc");
    }

    public static class FontViewHolder extends RecyclerView.ViewHolder
    {

        TextView nameView;

        class FontClickListener
                implements View.OnClickListener
        {

            // Applies the tapped font to the preview and to every keypad label.
            @Override
            public void onClick(View view)
            {
                int position = Integer.parseInt(view.getTag().toString());
                try
                {
                    // Any exception here, including one from a view that is not yet set, stops the
                    // remaining assignments and is only printed. Views already updated before it
                    // keep the new font.
                    FontAdapter.selectedTypeface = Typeface.createFromAsset(FontAdapter.context.getAssets(), FontAdapter.fontItems.get(position).getFolderName() + "/" + FontAdapter.fontItems.get(position).getFileName());
                    Change_Fonts1.previewText.setTypeface(FontAdapter.selectedTypeface);
                    KeypadFragment.zeroText.setTypeface(FontAdapter.selectedTypeface);
                    KeypadFragment.oneText.setTypeface(FontAdapter.selectedTypeface);
                    KeypadFragment.twoText.setTypeface(FontAdapter.selectedTypeface);
                    KeypadFragment.threeText.setTypeface(FontAdapter.selectedTypeface);
                    KeypadFragment.fourText.setTypeface(FontAdapter.selectedTypeface);
                    KeypadFragment.fiveText.setTypeface(FontAdapter.selectedTypeface);
                    KeypadFragment.sixText.setTypeface(FontAdapter.selectedTypeface);
                    KeypadFragment.sevenText.setTypeface(FontAdapter.selectedTypeface);
                    KeypadFragment.eightText.setTypeface(FontAdapter.selectedTypeface);
                    KeypadFragment.nineText.setTypeface(FontAdapter.selectedTypeface);
                    KeypadFragment.hashText.setTypeface(FontAdapter.selectedTypeface);
                    KeypadFragment.starText.setTypeface(FontAdapter.selectedTypeface);
                    KeypadFragment.searchEditText.setTypeface(FontAdapter.selectedTypeface);
                    return;
                }
                catch(Exception exception)
                {
                    exception.printStackTrace();
                }
                return;
            }
        }


        public FontViewHolder(View view)
        {
            super(view);
            nameView = (TextView)view.findViewById(R.id.txtfonts);
            // Each holder gets one listener. It reads the tag at click time, so rebinding the
            // holder to another position needs no new listener.
            nameView.setOnClickListener(new FontClickListener());
        }
    }


}
