/*
 * Drives the tea remedies app through Robolectric: it starts the list from the launcher intent,
 * taps or drags on the RecyclerView with synthetic touch events, opens recipes from the intents
 * those taps produce, and checks what the screens show. The interstitial ad is tracked through the
 * log that InterstitialAd.show writes under its class name, after the main looper has been run
 * past its load delay. Helpers build on each other, with launch, list and touch underneath tapCard
 * and openRecipe.
 */
package com.lannera.tea_remedies_app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannera.tea_remedies_app.utility.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * The tall qualifier is meant to let all eight cards be laid out at once, so getChildAt(i) stays
 * the card at adapter position i.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class TeaRemediesAppTest {

    private static TeaRemediesListActivity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.lannera.tea_remedies_app");
        TeaRemediesListActivity activity = Robolectric.buildActivity(TeaRemediesListActivity.class, launcher).setup().get();
        assertEquals(activity.getComponentName(), launcher.getComponent());
        // Runs work posted to the main thread during setup before any test looks at the views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static RecyclerView list(TeaRemediesListActivity activity) {
        return activity.findViewById(R.id.my_recycler_view);
    }

    /**
     * Sends DOWN at fromY, then MOVE and UP at toY, 50 ms apart at x = 100; equal ends make a tap,
     * distant ends a drag. Returns the intent of any activity started, or null.
     */
    private static Intent touch(TeaRemediesListActivity activity, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            list(activity).dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, actions[i], 100, i == 0 ? fromY : toY, 0));
        }
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Intent tapCard(TeaRemediesListActivity activity, int position) {
        View card = list(activity).getChildAt(position);
        // The vertical middle of the card, so the tap lands on it and not on a gap between cards.
        float y = (card.getTop() + card.getBottom()) / 2f;
        return touch(activity, y, y);
    }

    private static TeaRecipeActivity openRecipe(int position) {
        return Robolectric.buildActivity(TeaRecipeActivity.class, tapCard(launch(), position)).setup().get();
    }

    private static void loadAd() {
        // One second is longer than the 500 ms after which InterstitialAd.loadAd reports a load,
        // so onAdLoaded has run once this returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static boolean adShown() {
        // InterstitialAd.show logs only when an ad was loaded, so any entry means one was shown.
        return !ShadowLog.getLogsForTag("InterstitialAd").isEmpty();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void launcherListsEveryRemedyWithTitleAndImage() {
        RecyclerView list = list(launch());
        assertEquals(8, list.getChildCount());
        assertEquals("Ginger Lemon Tea", text(list.getChildAt(0).findViewById(R.id.card_title)));
        assertEquals("Hibiscus Tea", text(list.getChildAt(7).findViewById(R.id.card_title)));
        for (int i = 0; i < 8; i++) {
            assertNotNull(((ImageView) list.getChildAt(i).findViewById(R.id.card_image)).getDrawable());
        }
    }

    @Test
    public void tapOpensThatRecipeWhileDragOrEmptySpaceOpensNothing() {
        TeaRemediesListActivity activity = launch();
        Intent intent = tapCard(activity, 1);
        assertEquals(TeaRecipeActivity.class.getName(), intent.getComponent().getClassName());
        Bundle bundle = intent.getBundleExtra(Constants.BUNDLE_EXTRA);
        assertEquals(1, bundle.getInt(Constants.BUNDLE_POSITION_EXTRA));
        assertEquals("Chamomile Honey Tea", bundle.getString(Constants.BUNDLE_TITLE_EXTRA));

        int top = list(activity).getChildAt(2).getTop();
        // A 295 px move is well past the touch slop, so GestureDetector reports no single tap.
        assertNull(touch(activity, top + 5, top + 300));
        int bottom = list(activity).getHeight() - 5;
        // Five pixels above the list's bottom edge, where the test expects no card, so
        // findChildViewUnder finds nothing.
        assertNull(touch(activity, bottom, bottom));
    }

    @Test
    public void recipeShowsTitleImageIngredientsAndDescription() {
        TeaRecipeActivity activity = openRecipe(3);
        assertEquals("Turmeric Tea", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        assertNotNull(((ImageView) activity.findViewById(R.id.tea_recipe_header_imageView)).getDrawable());
        LinearLayout ingredients = activity.findViewById(R.id.linlayIngredientsContainer);
        assertEquals(4, ingredients.getChildCount());
        assertEquals("1 teaspoon of ground turmeric", text(((LinearLayout) ingredients.getChildAt(0)).getChildAt(1)));
        assertTrue(text(activity.findViewById(R.id.recipe_description_textView)).startsWith("A golden"));
    }

    @Test
    public void leavingARecipeShowsTheAdOnlyOnceLoadedAndFinishes() {
        TeaRecipeActivity early = openRecipe(0);
        // Back pressed before the 500 ms load delay has passed, so there is nothing to show yet.
        early.onBackPressed();
        assertTrue(early.isFinishing());
        loadAd();
        assertFalse(adShown());

        TeaRecipeActivity byBack = openRecipe(0);
        loadAd();
        byBack.onBackPressed();
        assertTrue(adShown());
        assertTrue(byBack.isFinishing());

        // The log keeps entries across activities; clearing it stops the earlier ad from counting
        // here.
        ShadowLog.clear();
        TeaRecipeActivity byUp = openRecipe(0);
        loadAd();
        Toolbar toolbar = byUp.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // The toolbar's navigation (up) button is its ImageButton child.
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(adShown());
        assertTrue(byUp.isFinishing());
    }

    @Test
    public void listAdIsShownOnceLoadedUnlessARemedyWasTapped() {
        launch();
        assertFalse(adShown());
        loadAd();
        assertTrue(adShown());

        ShadowLog.clear();
        // Tapping before the ad has loaded is expected to stop the list from showing it later.
        tapCard(launch(), 0);
        loadAd();
        assertFalse(adShown());
    }
}
