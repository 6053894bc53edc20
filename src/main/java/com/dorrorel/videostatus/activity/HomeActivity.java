/*
 * Hosts one fragment at a time in frameContainer and switches it from a side drawer. onCreate
 * wires the five drawer labels to this activity's onClick, starts the storage check service, then
 * picks the first fragment from the intent extra. Each later drawer tap swaps in a fresh fragment
 * instance and closes the drawer. Fragments shown here call onDrawerToggle to open the drawer from
 * their own menu button.
 */
package com.dorrorel.videostatus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.dorrorel.videostatus.R;
import com.dorrorel.videostatus.fragment.AppSettingFragment;
import com.dorrorel.videostatus.fragment.HomeFragment;
import com.dorrorel.videostatus.fragment.MostVideoViewFragment;
import com.dorrorel.videostatus.fragment.PrivacyPolicyFragement;
import com.dorrorel.videostatus.fragment.SavedVideoFragment;
import com.dorrorel.videostatus.service.LocalStorageCheckService;

/**
 * The launcher screen: a drawer of five entries beside the screen's fragment. The "fragmentClass"
 * extra, as VideoDetailActivity sends it, names the fragment to show first; Home is the default.
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set in onCreate; onClick and onDrawerToggle both use it, so neither may run before onCreate.
     */
    DrawerLayout drawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        drawerLayout = findViewById(R.id.drawerLayout);
        findViewById(R.id.tvHome).setOnClickListener(this);
        findViewById(R.id.tvMostViewed).setOnClickListener(this);
        findViewById(R.id.tvSavedVideos).setOnClickListener(this);
        findViewById(R.id.tvSettings).setOnClickListener(this);
        findViewById(R.id.tvPrivacyPolicy).setOnClickListener(this);

        // Drops saved-video rows whose download folder has gone.
        startService(new Intent(HomeActivity.this, LocalStorageCheckService.class));

        // Matching ignores case, so "mostvideoview" also selects the most-viewed list. A missing
        // extra gives null, which equalsIgnoreCase rejects, so a plain launch falls to the Home
        // branch.
        String strFragmentClass = getIntent().getStringExtra("fragmentClass");
        if ("MostVideoView".equalsIgnoreCase(strFragmentClass)) {
            showFragment(new MostVideoViewFragment());
        } else if ("SaveVideoFragment".equalsIgnoreCase(strFragmentClass)) {
            showFragment(new SavedVideoFragment());
        } else {
            showFragment(new HomeFragment());
        }
    }

    /**
     * An id outside the five cases changes no fragment but still closes the drawer.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvHome:
                showFragment(new HomeFragment());
                break;
            case R.id.tvMostViewed:
                showFragment(new MostVideoViewFragment());
                break;
            case R.id.tvSavedVideos:
                showFragment(new SavedVideoFragment());
                break;
            case R.id.tvSettings:
                showFragment(new AppSettingFragment());
                break;
            case R.id.tvPrivacyPolicy:
                showFragment(new PrivacyPolicyFragement());
                break;
        }
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    /**
     * replace drops whatever fragment the container held and adds no back-stack entry, so tapping
     * the current entry again rebuilds that screen with fresh state.
     */
    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.frameContainer, fragment).commit();
    }

    /**
     * Opens the drawer when it is closed and closes it when it is open.
     */
    public void onDrawerToggle() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            drawerLayout.openDrawer(GravityCompat.START);
        }
    }
}
