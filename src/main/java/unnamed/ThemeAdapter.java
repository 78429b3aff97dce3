/*
 * Draws one tile per theme and saves the theme the user taps. getView marks the tile whose index
 * equals the stored theme. applyTheme saves the tapped index and refreshes the grid so the mark
 * moves.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.funnyappszone.myphotophonedialer.R;

/**
 * Grid of themes whose count and pictures both come from KeypadResources.themeThumbnails, one
 * entry per theme index. The chosen index is persisted through AppPreferences.
 */
public class ThemeAdapter extends BaseAdapter
{
    Activity activity;
    Context context;
    int initialIndex = 0;
    AppPreferences themePreferences;
    private LayoutInflater inflater;
    int selectedIndex;

    public ThemeAdapter(Context context, Activity activity)
    {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.activity = activity;
        themePreferences = AppPreferences.getInstance(context);
    }

    static class ThemeViewHolder
    {

        ImageView selectImage;
        ImageView themeImage;

        private ThemeViewHolder()
        {
        }
    }

    class ThemeClickListener
            implements View.OnClickListener
    {

        @Override
        public void onClick(View view)
        {
            // The tag holds the Integer index set in getView and is read back through its text
            // form.
            selectedIndex = Integer.parseInt(view.getTag().toString());
            applyTheme(selectedIndex);
        }
    }


    private void applyTheme(int i)
    {
        themePreferences.setTheme(i);
        // Refreshing makes getView run again, so the check mark follows the newly stored index.
        notifyDataSetChanged();
        Toast.makeText(context, "Theme apply sucessfully.", Toast.LENGTH_LONG).show();
    }

    @Override
    public int getCount()
    {
        return KeypadResources.themeThumbnails.length;
    }

    @Override
    public Object getItem(int i)
    {
        return KeypadResources.themeThumbnails[i];
    }

    @Override
    public long getItemId(int i)
    {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup)
    {
        // A new row is inflated on every call and the recycled view is ignored. Each row therefore
        // starts with the layout's own visibility for the check mark, and only the matching tile
        // is made visible.
        View row = inflater.inflate(R.layout.adapter_theme, null);
        ThemeViewHolder holder = new ThemeViewHolder();
        holder.themeImage = (ImageView)row.findViewById(R.id.img_theme);
        holder.selectImage = (ImageView)row.findViewById(R.id.img_select);
        // The thumbnail is decoded from its resource id and passed through AppUtils.scaleBitmap
        // with the activity before it is shown.
        holder.themeImage.setImageBitmap(AppUtils.scaleBitmap(BitmapFactory.decodeResource(context.getResources(), KeypadResources.themeThumbnails[i]), activity, true));
        holder.themeImage.setTag(Integer.valueOf(i));
        holder.themeImage.setOnClickListener(new ThemeClickListener());
        if(i == themePreferences.getTheme())
            holder.selectImage.setVisibility(View.VISIBLE);
        return row;
    }


}
