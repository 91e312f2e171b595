/*
 * Lists the tea remedies in a RecyclerView and, on a tap, starts TeaRecipeActivity with the tapped
 * position and title in a Bundle. ContentAdapter reads titles and thumbnails from two parallel
 * resource arrays and binds them into CardItemViewHolder cards. An interstitial ad is requested in
 * onCreate and shown as soon as it loads, unless the mInterstitialAd field has been cleared first;
 * both the item click and onBackPressed clear it, which keeps a late-loading ad from appearing
 * after the user has moved on.
 */
package com.lannera.tea_remedies_app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannera.tea_remedies_app.utility.Constants;
import com.lannera.tea_remedies_app.utility.RecyclerViewItemClickListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

/*
* This activity shows all the tea remedies in the form of recycler view
* When any item is clicked on screen this activity will call TeaRecipeActivity
* which will call the respective recipe for remedies
* */
public class TeaRemediesListActivity extends AppCompatActivity {
    private static final String TAG = TeaRemediesListActivity.class.getSimpleName();
    /**
     * Kept alongside the adapter's own copy of the same array so the click handler can pass the
     * tapped title on.
     */
    private String[] remediesTitles;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tearemedies_list);

        MobileAds.initialize(this, getString(R.string.ADMOB_APP_ID));

        //Code to implement interstitial ads
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.INTERSTITITAL_AD_ID));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
                Log.d(TAG, "The interstitial loaded " );
                // The null check lets clearing the field stop a pending show, so an ad loading
                // late stays hidden.
                if (mInterstitialAd != null) {
                    mInterstitialAd.show();
                }
            }
            public void onAdFailedToLoad(int errorCode) {
                Log.d(TAG, "The interstitial failed" + errorCode);
            }
        });

        initializeViews();
    }

    //Initializes all views of this acivity.
    private void initializeViews() {
        remediesTitles = getResources().getStringArray(R.array.remedies_array);
        RecyclerView recyclerView = findViewById(R.id.my_recycler_view);
        ContentAdapter adapter = new ContentAdapter(this);
        recyclerView.setAdapter(adapter);
        // The adapter's arrays are filled once in its constructor and not changed afterwards, so
        // item changes never resize the list.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addOnItemTouchListener(new RecyclerViewItemClickListener(this,
                new RecyclerViewItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Cleared before leaving so an ad that loads afterwards is not shown over
                        // the recipe screen.
                        mInterstitialAd = null;
                        Bundle bundle = new Bundle();
                        // The adapter position is passed unchanged; TeaRecipeActivity indexes its
                        // own arrays with it, so position 0 here means ingredients_recipe1 there.
                        bundle.putInt(Constants.BUNDLE_POSITION_EXTRA, position);
                        bundle.putString(Constants.BUNDLE_TITLE_EXTRA, remediesTitles[position]);
                        Intent intent = new Intent(TeaRemediesListActivity.this, TeaRecipeActivity.class);
                        intent.putExtra(Constants.BUNDLE_EXTRA, bundle);
                        startActivity(intent);

                    }
                })
        );
    }

    @Override
    public void onBackPressed() {
        // Clearing only matters while an ad is pending or ready; back navigation below happens
        // either way.
        if(mInterstitialAd != null && (mInterstitialAd.isLoaded() || mInterstitialAd.isLoading())) {
            mInterstitialAd = null;
        }

        super.onBackPressed();
    }

    //The following classes are implementatio for recycler.
    public static class ContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final Drawable[] mTeaRemediesDrawables;
        private final String[] mTeaRemediesTitle;

        public ContentAdapter(Context context) {
            Resources resources = context.getResources();
            mTeaRemediesTitle = resources.getStringArray(R.array.remedies_array);

            TypedArray a = resources.obtainTypedArray(R.array.remedies_drawables);
            // Item count comes from the drawables array, so remedies_array needs at least as many
            // titles in the same order, or binding indexes past it.
            mTeaRemediesDrawables = new Drawable[a.length()];
            for (int i = 0; i < mTeaRemediesDrawables.length; i++) {
                // Drawables are loaded once up front, so binding a card does no resource lookup.
                mTeaRemediesDrawables[i] = a.getDrawable(i);
            }
            a.recycle();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without attaching to parent, since the RecyclerView attaches item views
            // itself.
            return new CardItemViewHolder(LayoutInflater.from(parent.getContext()), parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((CardItemViewHolder) holder).avator.setImageDrawable(mTeaRemediesDrawables[position]);
            ((CardItemViewHolder) holder).title.setText(mTeaRemediesTitle[position]);
        }

        @Override
        public int getItemCount() {
            return mTeaRemediesDrawables.length;
        }
    }

    //The following classes are implementatio for recycler.
    public static class CardItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView avator;
        public TextView title;

        public CardItemViewHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.item_list_card, parent, false));
            // Views are looked up once per holder so binding only sets the image and text.
            avator = itemView.findViewById(R.id.card_image);
            title = itemView.findViewById(R.id.card_title);
        }
    }
}
