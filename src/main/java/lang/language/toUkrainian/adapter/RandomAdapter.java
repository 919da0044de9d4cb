/*
 * Pages through a list of Item entries in a ViewPager, inflating one item_random view per page.
 * Each page shows the English text at the top and, in the body, a field chosen by the language
 * saved through FragmentSettings.GetSaveChoice, read again each time a page is built. A page is
 * added to the container when created and removed when destroyed, and the page view itself serves
 * as its key object.
 */
package lang.language.toUkrainian.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

import lang.language.toUkrainian.R;
import lang.language.toUkrainian.fragment.FragmentSettings;
import lang.language.toUkrainian.model.Item;

public class RandomAdapter extends PagerAdapter {

    private List<Item> data;
    private LayoutInflater layoutInflater;
    private Context context;

    public RandomAdapter(Context context, List<Item> data) {
        this.context = context;
        // The inflater is fetched once from the constructor's context and reused for every page.
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.data = data;
    }

    public int getCount() {
        return data.size();
    }

    public boolean isViewFromObject(View view, Object object) {
        // This works because instantiateItem returns the inflated view itself as the page key.
        return view == object;
    }

    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = layoutInflater.inflate(R.layout.item_random, container, false);

        TextView textView = itemView.findViewById(R.id.Text);
        TextView textViewBody = itemView.findViewById(R.id.Body);
        // The title is always the English text, whatever the body shows.
        textView.setText(data.get(position).getEn());
        String languageChoice = FragmentSettings.GetSaveChoice(context);

        // Seven choices have cases here; every other value falls to the Ukrainian default, and the
        // "English" case also shows Ukrainian. A null choice throws.
        switch (languageChoice) {
            case "English":
                textViewBody.setText(data.get(position).getUkr());
                break;
            case "Russian":
                textViewBody.setText(data.get(position).getRus());
                break;
            case "French":
                textViewBody.setText(data.get(position).getFr());
                break;
            case "Spanish":
                textViewBody.setText(data.get(position).getEs());
                break;
            case "Italian":
                textViewBody.setText(data.get(position).getIt());
                break;
            case "Turkish":
                textViewBody.setText(data.get(position).getTur());
                break;
            case "Arabic":
                textViewBody.setText(data.get(position).getAr());
                Typeface typeface = ResourcesCompat.getFont(context, R.font.notokufi);
                textViewBody.setTypeface(typeface);
                break;
            // Choices not listed here show the Ukrainian text.
            default:
                textViewBody.setText(data.get(position).getUkr());
        }

        // PagerAdapter does not attach the page itself, so it must be added here before being
        // returned.
        container.addView(itemView);

        return itemView;
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem returned for this position.
        container.removeView((View) object);
    }
}
