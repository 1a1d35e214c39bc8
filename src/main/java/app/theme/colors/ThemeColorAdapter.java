/*
 * Offers nineteen theme colors, ids 0 through 18, each with a display name and a primary color
 * resource. The current theme index is read once when the adapter is built, and the row whose id
 * matches it shows a check mark. Tapping a row posts a ValueHolder carrying that color's id to
 * SharedHolder's shared instance for whatever handles it. The adapter does not update its own
 * check mark after a tap, because selectedColor is final.
 */
package app.theme.colors;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;
import app.databinding.ColorItemBinding;
import app.model.ValueHolder;
import app.shared.SharedHolder;
import app.util.ThemeUtil;

import com.kittoboy.shoppingmemo.R;

import java.util.ArrayList;
import java.util.List;

public class ThemeColorAdapter extends RecyclerView.Adapter<ThemeColorAdapter.ColorViewHolder>
{
  private final BaseActivity activity;
  /**
   * Read once in the constructor; the check mark moves only when a new adapter is built.
   */
  private final int selectedColor;

  private List<ThemeColor> colors;

  public ThemeColorAdapter(BaseActivity activity)
  {
    this.activity = activity;
    this.selectedColor = ThemeUtil.getThemeIndex(activity);

    populateColors(activity);
  }

  private void populateColors(Context context)
  {
    // Ids equal list positions, and ThemeUtil.getThemeIndex is compared against these ids.
    colors = new ArrayList<>();
    colors.add(new ThemeColor(0, context.getString(R.string.red),
        R.color.redColorPrimary));
    colors.add(new ThemeColor(1, context.getString(R.string.pink),
        R.color.pinkColorPrimary));
    colors.add(new ThemeColor(2, context.getString(R.string.purple),
        R.color.purpleColorPrimary));
    colors.add(new ThemeColor(3, context.getString(R.string.deepPurple),
        R.color.deepPurpleColorPrimary));
    colors.add(new ThemeColor(4, context.getString(R.string.indigo),
        R.color.indigoColorPrimary));
    colors.add(new ThemeColor(5, context.getString(R.string.blue),
        R.color.blueColorPrimary));
    colors.add(new ThemeColor(6, context.getString(R.string.sky_blue),
        R.color.skyBlueColorPrimary));
    colors.add(new ThemeColor(7, context.getString(R.string.cyan),
        R.color.cyanColorPrimary));
    colors.add(new ThemeColor(8, context.getString(R.string.teal),
        R.color.tealColorPrimary));
    colors.add(new ThemeColor(9, context.getString(R.string.green),
        R.color.greenColorPrimary));
    colors.add(new ThemeColor(10, context.getString(R.string.lightGreen),
        R.color.lightGreenColorPrimary));
    colors.add(new ThemeColor(11, context.getString(R.string.lime),
        R.color.limeColorPrimary));
    colors.add(new ThemeColor(12, context.getString(R.string.yellow),
        R.color.yellowColorPrimary));
    colors.add(new ThemeColor(13, context.getString(R.string.amber),
        R.color.amberColorPrimary));
    colors.add(new ThemeColor(14, context.getString(R.string.orange),
        R.color.orangeColorPrimary));
    colors.add(new ThemeColor(15, context.getString(R.string.brown),
        R.color.brownColorPrimary));
    colors.add(new ThemeColor(16, context.getString(R.string.grey),
        R.color.greyColorPrimary));
    colors.add(new ThemeColor(17, context.getString(R.string.white),
        R.color.whiteColorPrimary));
    colors.add(new ThemeColor(18, context.getString(R.string.black),
        R.color.blackColorPrimary));
  }

  @Override
  public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    ColorItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity),
        R.layout.list_item_theme_color, parent, false);
    return new ColorViewHolder(binding);
  }

  @Override
  public void onBindViewHolder(ColorViewHolder holder, int position)
  {
    final ThemeColor color = colors.get(position);
    ColorItemBinding binding = holder.getBinding();
    // The row background is the color's primary resource, so each row previews its theme.
    binding.colorLayout.setBackgroundResource(color.getColorRes());
    binding.colorText.setText(color.getName());
    // ThemeUtil picks the text color resource from the color id, so the name's color can differ
    // per background.
    binding.colorText.setTextColor(activity.getResources()
        .getColor(ThemeUtil.getTextColorForBackground(color.getId())));

    // Setting GONE on the other rows clears a check left on a recycled holder.
    binding.checkIcon.setVisibility(selectedColor == color.getId() ? View.VISIBLE : View.GONE);

    binding.colorLayout.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        // Publishes the chosen theme index
        SharedHolder.getSharedInstance().post(new ValueHolder(color.getId()));
      }
    });
  }

  @Override
  public int getItemCount()
  {
    // Guards against colors not yet being filled, though the constructor fills it.
    return colors != null ? colors.size() : 0;
  }

  class ColorViewHolder extends RecyclerView.ViewHolder
  {
    /**
     * Keeps the row binding so onBindViewHolder reaches views directly.
     */
    private final ColorItemBinding binding;

    ColorViewHolder(ColorItemBinding binding)
    {
      super(binding.getRoot());
      this.binding = binding;
    }

    public ColorItemBinding getBinding()
    {
      return binding;
    }
  }

  /**
   * Immutable row data: a theme id, its display name and its color resource.
   */
  private class ThemeColor
  {
    private int id;
    private String name;
    private int colorRes;

    ThemeColor(int id, String name, int colorRes)
    {
      this.id = id;
      this.name = name;
      this.colorRes = colorRes;
    }

    int getId()
    {
      return id;
    }

    int getColorRes()
    {
      return colorRes;
    }

    String getName()
    {
      return name;
    }
  }
}
