/*
 * Shows one tea recipe chosen by list position: the position and title arrive in a Bundle inside
 * the launching intent, and the position indexes parallel resource arrays for the header image,
 * ingredient lines and description. onCreate requests an interstitial ad, then builds the views.
 * On back, or the toolbar's up arrow, a loaded ad is shown and its onAdClosed finishes the
 * activity; otherwise navigation goes back at once.
 */
package com.lannera.tea_remedies_app;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannera.tea_remedies_app.utility.Constants;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class TeaRecipeActivity extends AppCompatActivity {

    private static final String TAG = TeaRecipeActivity.class.getSimpleName();
    private InterstitialAd mInterstitialAd;
    /**
     * Maps position to an ingredients array, e.g. position 0 reads ingredients_recipe1 and
     * position 7 reads ingredients_recipe8; the list screen's order must match, and position 8 or
     * above would throw ArrayIndexOutOfBoundsException.
     */
    int[] ingredientsList = {R.array.ingredients_recipe1, R.array.ingredients_recipe2, R.array.ingredients_recipe3,
            R.array.ingredients_recipe4, R.array.ingredients_recipe5, R.array.ingredients_recipe6,
            R.array.ingredients_recipe7, R.array.ingredients_recipe8};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tea_recipe);

        MobileAds.initialize(this, getString(R.string.ADMOB_APP_ID));

        //Code to implement interstitial ads
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.INTERSTITITAL_AD_ID));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        mInterstitialAd.setAdListener(new AdListener() {
            // This is what ends the screen on the ad path, because onBackPressed skips
            // super.onBackPressed when it shows the ad.
            public void onAdClosed() {
                super.onAdClosed();
                finish();
            }

            public void onAdLoaded() {
                Log.d(TAG, "The interstitial loaded " );
            }

            public void onAdFailedToLoad(int errorCode) {
                Log.d(TAG, "The interstitial failed" + errorCode);
            }
        });

        initializeViews();
    }

    @Override
    public void onBackPressed() {
        // An ad still loading is abandoned rather than awaited, so back is not held up by a slow
        // request.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            mInterstitialAd = null;
            super.onBackPressed();
        }
    }

    private void initializeViews() {
        TypedArray imgArray = getResources().obtainTypedArray(R.array.remedies_large_drawables);
        // Expects the Bundle under Constants.BUNDLE_EXTRA as TeaRemediesListActivity builds it; a
        // missing position key reads as 0.
        Bundle bundle = getIntent().getBundleExtra(Constants.BUNDLE_EXTRA);
        int position = bundle.getInt(Constants.BUNDLE_POSITION_EXTRA);
        String title = bundle.getString(Constants.BUNDLE_TITLE_EXTRA);
        // The same position also picks the header image and description below, so position 2 gives
        // ingredients_recipe3, the third large drawable and description[2].
        String[] ingredients = getResources().getStringArray(ingredientsList[position]);
        String[] description = getResources().getStringArray(R.array.remedies_description);

        //Initializing toolbar
        final Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // Set after setSupportActionBar so the bundle's title is the one the toolbar shows.
        toolbar.setTitle(title);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        ImageView scaledImageView = findViewById(R.id.tea_recipe_header_imageView);
        scaledImageView.setImageDrawable(imgArray.getDrawable(position));
        // The drawable is already fetched, so the TypedArray is released here and must not be read
        // afterwards.
        imgArray.recycle();

        LinearLayout linlayIngredients = findViewById(R.id.linlayIngredientsContainer);
        // One row per ingredient string, so an empty array leaves the container empty.
        for(int i = 0; i< ingredients.length; i++) {

            //Initialise the LinearLayout which holds views for ingredients
            LinearLayout linlayIngredient = new LinearLayout(this);
            linlayIngredient.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            // Horizontal puts the indicator and the text side by side.
            linlayIngredient.setOrientation(LinearLayout.HORIZONTAL);
            linlayIngredient.setPadding(0, 5, 0, 5);
            linlayIngredient.setGravity(Gravity.LEFT);

            //Initialise the indicator ImageView shown beside each ingredient
            LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(50,50);
            // A fixed 50 by 50 pixel indicator pinned to the top stays level with the first line
            // of a wrapped ingredient.
            imgParams.gravity = Gravity.TOP;
            ImageView imgIndicator = new ImageView(this);
            imgIndicator.setLayoutParams(imgParams);
            imgIndicator.setImageResource(R.drawable.indicator_img);
            imgIndicator.setPadding(0,10,0,0);

            //Initialise the TextView which shows the ingredient
            LinearLayout.LayoutParams txtvwIngredientsParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            txtvwIngredientsParams.gravity = Gravity.TOP;
            // Weight 1 gives the text the width left after the indicator, so long ingredients wrap
            // within the row.
            txtvwIngredientsParams.weight= 1.0f;
            TextView txtvwIngredient = new TextView(this);
            txtvwIngredient.setLayoutParams(txtvwIngredientsParams);
            txtvwIngredient.setText(ingredients[i]);
            // A plain number here is in scaled pixels, so 21 follows the user's font size setting.
            txtvwIngredient.setTextSize(21);
            txtvwIngredient.setPadding(5,0,0,0);
            txtvwIngredient.setTextColor(getResources().getColor(R.color.title_view_color));

            //Add views to their respective linear layouts for ingredients
            linlayIngredient.addView(imgIndicator,0);
            linlayIngredient.addView(txtvwIngredient,1);

            linlayIngredients.addView(linlayIngredient);
        }

        TextView textDescription = findViewById(R.id.recipe_description_textView);
        textDescription.setText(description[position]);

    }
}
