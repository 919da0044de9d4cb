/*
 * Drives MainActivity under Robolectric with the stub ApiServer running, and checks each screen
 * through its views, the database and Robolectric shadows. Rows are read by forcing a layout of
 * the RecyclerView at a fixed size, since view holders exist only for laid-out positions. Menu
 * clicks idle the main looper so the new screen is bound before the assertions run. waitFor polls
 * for work that finishes off the main thread, such as the slide request and the image loads, and a
 * second DatabaseHelper on the same database lets tests set and check favourites directly.
 */
package lang.language.toUkrainian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;
import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;

import java.net.URL;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import lang.language.toUkrainian.adapter.CategoryAdapter;
import lang.language.toUkrainian.adapter.DetailsAdapter;
import lang.language.toUkrainian.adapter.FavAdapter;
import lang.language.toUkrainian.adapter.ItemsAdapter;
import lang.language.toUkrainian.data.DatabaseHelper;
import lang.language.toUkrainian.fragment.FragmentSettings;
import lang.language.toUkrainian.model.Item;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Each screen and action through MainActivity, with the stub API server running. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private HttpServer server;
    private MainActivity activity;
    private DatabaseHelper db;

    @Before
    public void setUp() throws Exception {
        // Picasso gets its context from PicassoProvider, which Robolectric does not start by
        // itself, so it is set up before any image loads.
        Robolectric.setupContentProvider(PicassoProvider.class);
        Context context = RuntimeEnvironment.getApplication();
        // The server starts before the activity, because onCreate already sends the slide request.
        server = ApiServer.start(new URL(context.getString(R.string.api_Notificati_url)).getPort());
        // setup() takes the activity through create, start, resume and visible, so the options
        // menu exists for clickMenuItem.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opens the same phrases.db the activity uses, so changes made here show in its next list,
        // and the other way round.
        db = new DatabaseHelper(activity);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private RecyclerView list() {
        return activity.findViewById(R.id.list);
    }

    private static void layout(View view) {
        // Exact 1080 by 4000 specs make the RecyclerView lay out enough rows; a position outside
        // the laid-out range has no view holder, and row then throws a NullPointerException.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
    }

    private View row(int position) {
        // Laid out again on every call, so a row can be read right after the adapter changes.
        layout(list());
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private void menu(int id) {
        shadowOf(activity).clickMenuItem(id);
        // Idling runs whatever the click posted to the main thread before the test looks at the
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 100 rounds, each moving the main looper's clock by 100 ms and sleeping 20 ms of
        // real time so background threads can post their results; the last check fails the test if
        // the condition never held.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private void choose(String language) {
        menu(R.id.menu_settings);
        // The settings container's first child is the ListView that FragmentSettings returns;
        // commitNow in showSettings means it is already attached here.
        ListView languages = (ListView) ((ViewGroup) activity.findViewById(R.id.settings)).getChildAt(0);
        int index = Arrays.asList(activity.getResources().getStringArray(R.array.languages)).indexOf(language);
        // A tap at the language's index in R.array.languages stores that name as the choice.
        languages.performItemClick(null, index, index);
    }

    @Test
    public void startOpensOnTheCategoriesWithTheirImages() throws Exception {
        assertTrue(list().getAdapter() instanceof CategoryAdapter);
        View first = row(0);
        assertEquals("Привітання", text(first, R.id.Text));
        assertEquals("Greetings", text(first, R.id.Body));
        ImageView image = first.findViewById(R.id.Image);
        // The image loads asynchronously, so the drawable is awaited instead of checked at once.
        waitFor(() -> image.getDrawable() != null);
    }

    @Test
    public void everyCategoryShowsWithAnAdAfterEveryFour() {
        CategoryAdapter adapter = (CategoryAdapter) list().getAdapter();
        // Eleven rows with ads at 4 and 9 put categories at rows 5 and 10 after the two ads; the
        // last check shows that four categories alone give four rows and no ad.
        assertEquals(11, adapter.getItemCount());
        for (int position : new int[]{4, 9}) {
            assertEquals(CategoryAdapter.VIEW_TYPE_AD, adapter.getItemViewType(position));
        }
        assertEquals("Покупки", text(row(5), R.id.Text));
        assertEquals("Погода", text(row(10), R.id.Text));
        assertEquals("Ad", ((AdView) row(4).findViewById(R.id.adView)).getText().toString());
        assertEquals(4, new CategoryAdapter(activity, R.layout.item_category,
                db.getCategories().subList(0, 4), true).getItemCount());
    }

    @Test
    public void adRequestIsPersonalizedOnlyWithStoredConsent() {
        // Binding row 4 builds the ad request; with no ConsentPrefs value stored, the adapter logs
        // the non-personalized case.
        row(4);
        assertTrue(ShadowLog.getLogsForTag("CategoryAdapter").stream()
                .anyMatch(log -> log.msg.equals("Loading non-personalized ads")));
        activity.getSharedPreferences("ConsentPrefs", Context.MODE_PRIVATE).edit()
                .putBoolean("ConsentGiven", true).commit();
        ShadowLog.clear();
        // Rebuilding the categories makes a new adapter, so row 4 is bound again and reads the
        // stored consent.
        menu(R.id.menu_categories);
        row(4);
        assertTrue(ShadowLog.getLogsForTag("CategoryAdapter").stream()
                .anyMatch(log -> log.msg.equals("Loading personalized ads")));
    }

    @Test
    public void phrasesToggleFavouriteCopyAndShare() {
        row(0).performClick();
        assertTrue(list().getAdapter() instanceof ItemsAdapter);
        View phrase = row(0);
        assertEquals("Привіт!", text(phrase, R.id.Text));
        assertEquals("Hello!", text(phrase, R.id.Body));

        // The first tap marks the phrase and the second unmarks it, each checked in the database
        // and by its toast.
        phrase.findViewById(R.id.Fav).performClick();
        assertEquals("Привіт!", db.getFavourites().get(0).getUkr());
        assertEquals(activity.getString(R.string.addFav), ShadowToast.getTextOfLatestToast());
        phrase.findViewById(R.id.Fav).performClick();
        assertTrue(db.getFavourites().isEmpty());
        assertEquals(activity.getString(R.string.removeFav), ShadowToast.getTextOfLatestToast());

        phrase.findViewById(R.id.Copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Привіт!", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        phrase.findViewById(R.id.Share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the phrase followed by two string resources, sent through a chooser.
        assertEquals("Привіт!" + activity.getString(R.string.share_additional_text)
                + activity.getString(R.string.share_reminder), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void detailsSpeakThePhraseAtNormalThenSlowSpeed() {
        // The shadow engine knows only the languages and voices added here; selected_voice names
        // the voice the details adapter must pick.
        ShadowTextToSpeech.addLanguageAvailability(new Locale("uk", "UA"));
        Voice voice = new Voice("uk-ua-voice", new Locale("uk", "UA"), Voice.QUALITY_HIGH, Voice.LATENCY_NORMAL, false, null);
        ShadowTextToSpeech.addVoice(voice);
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("selected_voice", "uk-ua-voice").commit();
        // Row 0 opens the first category and row 1 its second phrase, so the pager starts at page
        // 1.
        row(0).performClick();
        row(1).performClick();

        ViewPager pager = activity.findViewById(R.id.pager);
        assertTrue(pager.getAdapter() instanceof DetailsAdapter);
        assertEquals(1, pager.getCurrentItem());
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The shadow never calls the init listener by itself, so success is reported by hand
        // before the voice is checked.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("uk-ua-voice", shadowOf(tts).getCurrentVoice().getName());

        layout(pager);
        View page = null;
        // ViewPager children are not kept in page order, so the page is found by its text.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (text(pager.getChildAt(i), R.id.Text).equals("Дякую.")) {
                page = pager.getChildAt(i);
            }
        }
        assertEquals("Thank you.", text(page, R.id.Body));
        // The engine's parameter Bundle is read by reflection; it is the same object across calls,
        // so it shows the rate of each speak call.
        Bundle params = ReflectionHelpers.getField(tts, "mParams");
        page.findViewById(R.id.btnSpeak).performClick();
        assertEquals("Дякую.", shadowOf(tts).getLastSpokenText());
        // The first tap speaks at rate 100 and the second at 30.
        assertEquals(100, params.getInt("rate"));
        page.findViewById(R.id.btnSpeak).performClick();
        assertEquals(30, params.getInt("rate"));

        // Leaving for the categories goes through show, which shuts the engine down.
        menu(R.id.menu_categories);
        assertTrue(shadowOf(tts).isShutdown());
    }

    @Test
    public void favouritesListTheMarkedPhrasesAndTheHeartRemovesOne() {
        List<Item> all = db.getAllItems();
        // Marks the first and third phrases in id order, so the favourites list has two rows, with
        // the third phrase in row 1.
        db.UpdateFav(1, all.get(0).getId());
        db.UpdateFav(1, all.get(2).getId());
        menu(R.id.menu_favourites);
        assertTrue(list().getAdapter() instanceof FavAdapter);
        assertEquals(2, list().getAdapter().getItemCount());
        assertEquals(all.get(2).getUkr(), text(row(1), R.id.Text));

        // Unmarking from the favourites list drops the row at once and leaves only the third
        // phrase stored.
        row(0).findViewById(R.id.Fav).performClick();
        assertEquals(1, list().getAdapter().getItemCount());
        assertEquals(all.get(2).getId(), db.getFavourites().get(0).getId());
        assertEquals(1, db.getFavourites().size());
    }

    @Test
    public void randomPagesEveryPhraseOnceInTheChosenLanguage() {
        choose("Turkish");
        menu(R.id.menu_random);
        ViewPager pager = activity.findViewById(R.id.pager);
        List<Item> all = db.getAllItems();
        assertEquals(all.size(), pager.getAdapter().getCount());
        Set<String> seen = new HashSet<>();
        for (int i = 0; i < all.size(); i++) {
            View page = (View) pager.getAdapter().instantiateItem(pager, i);
            // Each page's Text holds a phrase's English text and its Body the Turkish one; the
            // phrase is matched by its English text.
            Item item = all.stream().filter(it -> it.getEn().equals(text(page, R.id.Text))).findFirst().get();
            assertEquals(item.getTur(), text(page, R.id.Body));
            seen.add(item.getEn());
        }
        // As many distinct English texts as phrases shows that each phrase appears on exactly one
        // page.
        assertEquals(all.size(), seen.size());
    }

    @Test
    public void chosenArabicShowsInTheArabicFont() {
        choose("Arabic");
        assertEquals("Arabic", FragmentSettings.GetSaveChoice(activity));
        menu(R.id.menu_categories);
        TextView body = row(0).findViewById(R.id.Body);
        assertEquals("التحيات", body.getText().toString());
        // With Arabic chosen, the category body shows the Arabic name in the notokufi font.
        assertEquals(ResourcesCompat.getFont(activity, R.font.notokufi), body.getTypeface());
    }

    @Test
    public void sliderShowsTheServedSlidesAndOpensTheirLinks() throws Exception {
        RecyclerView slider = activity.findViewById(R.id.slider);
        // The slider's adapter is set only when the slide response arrives, so it is awaited.
        waitFor(() -> slider.getAdapter() != null);
        assertEquals(2, slider.getAdapter().getItemCount());
        layout(slider);
        // The slider row's item view is the ImageView itself.
        View first = slider.findViewHolderForAdapterPosition(0).itemView;
        waitFor(() -> ((ImageView) first).getDrawable() != null);
        first.performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Tapping the first slide opens a VIEW intent on the link at index 0.
        assertEquals("https://example.com/ukrainian/greetings", view.getDataString());
    }
}
