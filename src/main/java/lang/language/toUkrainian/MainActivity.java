/*
 * Builds the app's single screen: a horizontal slider filled from the API, and one area that
 * switches between a RecyclerView list, a ViewPager and a settings container. Categories, phrases
 * and favourites are read from DatabaseHelper, and each list's click listener opens the next
 * level, so a category leads to its phrases and a phrase leads to a details pager at that phrase.
 * Every switch goes through show, which first shuts down the speech of any details pager, so
 * detailsAdapter is non-null only while that pager is the one bound. The options menu reaches each
 * top-level screen.
 */
package lang.language.toUkrainian;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.Collections;
import java.util.List;

import lang.language.toUkrainian.adapter.CategoryAdapter;
import lang.language.toUkrainian.adapter.DetailsAdapter;
import lang.language.toUkrainian.adapter.FavAdapter;
import lang.language.toUkrainian.adapter.ItemsAdapter;
import lang.language.toUkrainian.adapter.RandomAdapter;
import lang.language.toUkrainian.adapter.SliderAdapter;
import lang.language.toUkrainian.api.ApiClient;
import lang.language.toUkrainian.api.ApiService;
import lang.language.toUkrainian.data.DatabaseHelper;
import lang.language.toUkrainian.fragment.FragmentSettings;
import lang.language.toUkrainian.model.Item;
import lang.language.toUkrainian.model.Slide;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Opens on the categories with the slider above them. A category shows its phrases, a phrase the
 * details pager; the menu reaches the categories, the favourites, the random pager and the settings.
 */
public class MainActivity extends FragmentActivity {

    /** The slide set that the API serves for this app. */
    static final String SLIDES = "toUkrainian";

    /**
     * Opened once in onCreate and shared by every show method; each list is reread when its screen
     * is built, so a changed favourite appears on the next visit.
     */
    private DatabaseHelper db;
    private RecyclerView slider;
    private RecyclerView list;
    private ViewPager pager;
    private View settings;
    /**
     * The details pager's adapter, kept so its speech can be shut down; it is null before any
     * details page is opened and after any other screen is shown.
     */
    private DetailsAdapter detailsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        db = new DatabaseHelper(this);
        slider = findViewById(R.id.slider);
        // A RecyclerView shows no rows without a layout manager, so both lists get theirs here,
        // before any adapter is set.
        slider.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        pager = findViewById(R.id.pager);
        settings = findViewById(R.id.settings);
        // The slides load asynchronously and touch only the slider, so the categories are shown at
        // once without waiting for them.
        loadSlides();
        showCategories();
    }

    private void loadSlides() {
        ApiClient.getClient(this).create(ApiService.class).getSlides(SLIDES).enqueue(new Callback<Slide>() {
            @Override
            public void onResponse(Call<Slide> call, Response<Slide> response) {
                // Retrofit gives a null body for a status outside 200–299, so that case is logged
                // with the status code and the slider is left without an adapter.
                Slide slide = response.body();
                if (slide == null) {
                    Log.e("MainActivity", "No slides: HTTP " + response.code());
                } else {
                    runOnUiThread(() -> slider.setAdapter(
                            new SliderAdapter(MainActivity.this, slide.getImageUrls(), slide.getLinks())));
                }
            }

            @Override
            public void onFailure(Call<Slide> call, Throwable t) {
                // A network or parsing failure leaves the slider empty; nothing retries.
                Log.e("MainActivity", "No slides", t);
            }
        });
    }

    /** Shows the list, the pager or the settings; leaving the details pager stops its speech. */
    private void show(View screen) {
        // Runs before the visibility change, so any switch, even from one list to another,
        // releases the speech engine of a details pager.
        stopSpeech();
        list.setVisibility(screen == list ? View.VISIBLE : View.GONE);
        pager.setVisibility(screen == pager ? View.VISIBLE : View.GONE);
        settings.setVisibility(screen == settings ? View.VISIBLE : View.GONE);
    }

    /**
     * After the first call detailsAdapter is null, so show and onDestroy can both call this
     * without shutting the same adapter down twice.
     */
    private void stopSpeech() {
        if (detailsAdapter != null) {
            detailsAdapter.shutdownTextToSpeech();
            detailsAdapter = null;
        }
    }

    private void showCategories() {
        CategoryAdapter adapter = new CategoryAdapter(this, R.layout.item_category, db.getCategories(), true);
        // The tapped row's Category, not pos, picks the phrases, so rows the adapter places
        // between categories do not shift the lookup.
        adapter.setOnItemClickListener((view, obj, pos) -> showItems(db.getItems(obj.getId())));
        list.setAdapter(adapter);
        show(list);
    }

    private void showItems(List<Item> items) {
        ItemsAdapter adapter = new ItemsAdapter(this, R.layout.item_phrase, items);
        // The list and pos are passed together, so the pager opens on the tapped phrase; tapping
        // row 1 shows items.get(1).
        adapter.setOnItemClickListener((view, obj, pos) -> showDetails(items, pos));
        list.setAdapter(adapter);
        show(list);
    }

    private void showFavourites() {
        // Read once per visit, so this list and any details opened from it see the favourites as
        // they were at this moment.
        List<Item> items = db.getFavourites();
        FavAdapter adapter = new FavAdapter(this, R.layout.item_phrase, items);
        adapter.setOnItemClickListener((view, obj, pos) -> showDetails(items, pos));
        list.setAdapter(adapter);
        show(list);
    }

    private void showDetails(List<Item> items, int position) {
        // show must run first: it shuts down and clears detailsAdapter, so creating the new
        // adapter before it would shut down the new adapter's speech at once.
        show(pager);
        detailsAdapter = new DetailsAdapter(this, items);
        pager.setAdapter(detailsAdapter);
        pager.setCurrentItem(position, false);
    }

    private void showRandom() {
        List<Item> items = db.getAllItems();
        // getAllItems builds a fresh ArrayList, so the shuffle reorders only this pager, not the
        // database.
        Collections.shuffle(items);
        show(pager);
        // This adapter is not stored in detailsAdapter, so stopSpeech does nothing to it.
        pager.setAdapter(new RandomAdapter(this, items));
    }

    private void showSettings() {
        show(settings);
        // commitNow attaches the new FragmentSettings synchronously, so its language list is in
        // the container as soon as this returns; replace drops the fragment from an earlier visit.
        getSupportFragmentManager().beginTransaction().replace(R.id.settings, new FragmentSettings()).commitNow();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_categories) {
            showCategories();
        } else if (id == R.id.menu_favourites) {
            showFavourites();
        } else if (id == R.id.menu_random) {
            showRandom();
        } else if (id == R.id.menu_settings) {
            showSettings();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // Speech is shut down before super.onDestroy, so the engine is released together with the
        // activity.
        stopSpeech();
        super.onDestroy();
    }
}
