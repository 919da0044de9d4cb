/*
 * Backs a ViewPager with one page per Item. Each page shows the Ukrainian text, a body text in the
 * language chosen in FragmentSettings, and a button that speaks the Ukrainian text. The
 * constructor starts a TextToSpeech engine that finishes starting asynchronously; until its
 * callback sets the target locale, speak taps only log an error. Pages are plain views added in
 * instantiateItem and removed in destroyItem, and each view is its own page key. The owner calls
 * shutdownTextToSpeech to release the engine.
 */
package lang.language.toUkrainian.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;
import java.util.Locale;
import java.util.Set;

import lang.language.toUkrainian.R;
import lang.language.toUkrainian.fragment.FragmentSettings;
import lang.language.toUkrainian.model.Item;

public class DetailsAdapter extends PagerAdapter {
    private final LayoutInflater layoutInflater;
    private final Context context;
    private final List<Item> data;
    private TextToSpeech textToSpeech;
    /**
     * Set only in the init callback once setLanguage succeeds; speakText checks it before
     * speaking.
     */
    private boolean isTTSInitialized = false;
    /**
     * Flipped after every spoken request, so successive taps alternate between normal and slow
     * speech.
     */
    private boolean isSlowSpeech = false;

    public DetailsAdapter(Context context, List<Item> data) {
        this.context = context;
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.data = data;
        initTextToSpeech();
    }

    private void initTextToSpeech() {
        textToSpeech = new TextToSpeech(context, status -> {
            if (status == TextToSpeech.SUCCESS) {
                // The locale comes from the string resources locale_language and locale_country,
                // not from the user's language choice.
                String lang = context.getResources().getString(R.string.locale_language);
                String country = context.getResources().getString(R.string.locale_country);
                Locale langTarget = new Locale(lang, country);
                int result = textToSpeech.setLanguage(langTarget);
                // Missing data or an unsupported language leaves isTTSInitialized false, so
                // speaking stays off.
                if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    Log.e("TextToSpeech", "اللغة غير مدعومة أو البيانات مفقودة");
                } else {
                    isTTSInitialized = true;

                    // جلب الصوت المحفوظ
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                    String savedVoiceName = preferences.getString("selected_voice", null);

                    // The stored voice name must match a voice name exactly; if none matches, the
                    // engine keeps its default voice for the locale.
                    if (savedVoiceName != null) {
                        Set<Voice> voices = textToSpeech.getVoices();
                        for (Voice voice : voices) {
                            if (voice.getName().equals(savedVoiceName)) {
                                // تعيين الصوت المحفوظ
                                textToSpeech.setVoice(voice);
                                Log.i("TextToSpeech", "تم تعيين الصوت المحفوظ: " + savedVoiceName);
                                break;
                            }
                        }
                    } else {
                        Log.i("TextToSpeech", "لا يوجد صوت محفوظ.");
                    }
                }
            } else {
                Log.e("TextToSpeech", "فشل في التهيئة");
            }

        });
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the inflated view itself as
        // the key.
        return view == object;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = layoutInflater.inflate(R.layout.item_details, container, false);

        TextView titleTextView = view.findViewById(R.id.Text);
        TextView bodyTextView = view.findViewById(R.id.Body);
        ImageButton speakButton = view.findViewById(R.id.btnSpeak);

        titleTextView.setText(data.get(position).getUkr());

        // Set body text based on user settings
        setBodyText(bodyTextView, position);

        // The lambda captures this page's position, so the button always speaks this page's item.
        speakButton.setOnClickListener(v -> speakText(position));

        container.addView(view);
        return view;
    }

    private void setBodyText(TextView bodyTextView, int position) {
        Item item = data.get(position);
        // The language choice is read again each time a page is built.
        switch (FragmentSettings.GetSaveChoice(context)) {
            case "Arabic":
                bodyTextView.setText(item.getAr());
                Typeface typeface = ResourcesCompat.getFont(context, R.font.notokufi);
                bodyTextView.setTypeface(typeface);
                break;
            case "English":
                bodyTextView.setText(item.getEn());
                break;
            case "French":
                bodyTextView.setText(item.getFr());
                break;
            case "German":
                bodyTextView.setText(item.getUkr());
                break;
            case "Italian":
                bodyTextView.setText(item.getIt());
                break;
            case "Russian":
                bodyTextView.setText(item.getRus());
                break;
            case "Portuguese":
                bodyTextView.setText(item.getPl());
                break;
            case "Spanish":
                bodyTextView.setText(item.getEs());
                break;
            case "Turkish":
                bodyTextView.setText(item.getTur());
                break;
            case "Dutch":
                bodyTextView.setText(item.getDu());
                break;
            case "Persian":
                bodyTextView.setText(item.getFri());
                break;
            case "Polish":
                bodyTextView.setText(item.getDef());
                break;
            case "Chinese":
                bodyTextView.setText(item.getChi());
                break;
            // An unrecognised choice shows the Ukrainian text.
            default:
                bodyTextView.setText(item.getUkr());
                break;
        }
    }

    private void speakText(int position) {
        if (isTTSInitialized) {
            String text = data.get(position).getUkr();
            // isSlowSpeech starts false, so the first tap speaks at rate 1.0, the second at 0.3
            // and the third at 1.0 again.
            textToSpeech.setSpeechRate(isSlowSpeech ? 0.3f : 1.0f);
            // QUEUE_FLUSH drops anything still being spoken, so a new tap cuts off the previous
            // utterance.
            textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
            isSlowSpeech = !isSlowSpeech;
        } else {
            Log.e("TextToSpeech", "TextToSpeech لم يتم تهيئته بعد");
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the view added in instantiateItem, so it can be removed directly.
        container.removeView((View) object);
    }

    // Shutdown TextToSpeech when not needed
    public void shutdownTextToSpeech() {
        // stop ends any utterance in progress before shutdown releases the engine.
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
    }
}
