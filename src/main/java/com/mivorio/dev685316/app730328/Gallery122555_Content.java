/*
 * Shows a swipeable gallery of photos bundled as app assets, with one pager page per entry of a
 * string-array resource, and lets the user toggle captions, share the current photo or set it as
 * wallpaper. onCreate builds a PhotoPagerAdapter, makes the activity the pager's page-change
 * listener, and jumps to a start index passed in the launching intent. Options-menu and
 * context-menu choices call the same helpers: createShareIntent wraps a content Uri for the asset
 * in a chooser, and checkStoragePermission gates setAsWallpaper, which either streams the asset
 * straight to WallpaperManager or exports it to public storage and offers a media-store Uri to an
 * ATTACH_DATA chooser. The captionsVisible flag is saved across recreation and pushed to live
 * fragments through the adapter's weak-reference map.
 */
package com.mivorio.dev685316.app730328;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery122555_Content extends MivorioActivity
        implements ViewPager.OnPageChangeListener
{
    /**
     * Shared by every instance of this activity and used only by isParentReachable.
     */
    private static ParentChecker parentChecker = new ParentChecker();

    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager pager;

    /**
     * Set to 2 in checkStoragePermission before any request is made, and
     * onRequestPermissionsResult matches the literal 2, so the two values must stay equal.
     */
    private int permissionRequestCode;

    /**
     * Relies on FragmentStatePagerAdapter to create fragments through getItem and to destroy
     * off-screen ones while keeping their state; it also records which fragment is live at each
     * position so that a caption toggle can reach pages that are not in view.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter
    {
        /**
         * Weak references keep this map from holding a destroyed fragment in memory; get() on an
         * entry can return null after destroyItem clears it or after collection, and callers must
         * allow for that.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs =
                new HashMap<Integer, WeakReference<Fragment>>();

        public PhotoPagerAdapter(FragmentManager fm)
        {
            super(fm);
        }

        @Override
        public int getCount()
        {
            // The page count comes only from the files array, while getItem reads the titles and
            // captions arrays at the same index, so those arrays need at least as many entries.
            return getResources().getStringArray(R.array.Gallery122555_photo_files).length;
        }

        @Override
        public Fragment getItem(int position)
        {
            Resources res = getResources();

            if (res != null)
            {
                String[] photoFiles = res.getStringArray(R.array.Gallery122555_photo_files);
                String[] photoTitles = res.getStringArray(R.array.Gallery122555_photo_titles);
                String[] photoCaptions = res.getStringArray(R.array.Gallery122555_photo_captions);

                if ((photoFiles != null) && (photoTitles != null) && (photoCaptions != null))
                {
                    // The asset path is built the same way as in getPhotoPath, and the current
                    // captionsVisible value is passed in so that a page created later matches the
                    // present toggle; viewerSettings must already be set, which onCreate does
                    // before attaching the adapter.
                    return PhotoViewerFragment.newInstance("Gallery122555" + "/" + "gallery_730328_685316_122555" + "/" + photoFiles[position],
                                                    photoTitles[position],
                                                    photoCaptions[position],
                                                    captionsVisible,
                                                    viewerSettings);
                }
            }
            // Reached only when the resources or one of the arrays are unavailable.
            return null;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            super.destroyItem(container, position, object);
            // The map entry is kept but its reference is cleared, so the caption loop in
            // onOptionsItemSelected finds null for this position and skips it.
            WeakReference<Fragment> ref = fragmentRefs.get(position);
            if (ref != null)
            {
                ref.clear();
            }

            return;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            // The base class returns the fragment already attached at this position, or creates
            // one through getItem; setFragmentCaptions also calls this, so each of those calls
            // refreshes the map entry as well.
            Object object = super.instantiateItem(container, position);
            if (object != null)
            {
                PhotoViewerFragment fragment =
                        (PhotoViewerFragment) object;

                WeakReference < Fragment > ref = fragmentRefs.get(position);
                if (ref != null)
                {
                    // Any older reference for the position is cleared before the new one replaces
                    // it, so only the current fragment is reachable through the map.
                    ref.clear();
                }

                fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
            }
            return object;
        }
    }

    /**
     *  Utility function to write the content of the specified asset
     *  file to the specified output file.
     */
    static private void copyAssetToFile(AssetFileDescriptor assetFd, File destFile) throws IOException
    {
        BufferedInputStream inStream = null;
        BufferedOutputStream outStream = null;
        try
        {
            // Copies in 8 KB chunks until read returns -1; a 20,000-byte asset, for example, takes
            // reads of 8192, 8192 and 3616 bytes, then -1 ends the loop.
            byte[] buffer = new byte[8192];
            inStream = new BufferedInputStream(assetFd.createInputStream());
            outStream = new BufferedOutputStream(new FileOutputStream(destFile));
            for (;;)
            {
                int bytesRead = inStream.read(buffer);
                if (bytesRead == -1)
                {
                    break;
                }

                outStream.write(buffer, 0, bytesRead);
            }
        }
        catch (IOException e)
        {
            // The exception is logged and rethrown, so exportPhoto's own catch still sees it and
            // returns a null Uri.
            e.printStackTrace();
            throw e;
        }
        finally
        {
            // Both streams are closed here whether or not the copy succeeded, and a failure while
            // closing is logged and rethrown in the same way.
            try
            {
                if (inStream != null)
                {
                    inStream.close();
                }

                if (outStream != null)
                {
                    outStream.close();
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
                throw e;
            }
        }
    }


    /**
     *  Utility function to generate a unique filename for a given
     *  file by appending a number to the filename if necessary
     *  until it is unique.
     *
     *  @param directoryPath File path without filename or trailing slash
     *  @param fileName Filename without extension
     *  @param fileExtension Extension with leading period
     *
     */
    static private String uniqueFilePath(String directoryPath, String fileName, String fileExtension)
    {
        // The first try uses no number, and later tries count up from 1; with fileName "wallpaper"
        // and ".jpg" it tries wallpaper.jpg, then wallpaper1.jpg, then wallpaper2.jpg, stopping at
        // the first name that does not exist.
        int nameAppendNumber = 0;
        String targetFileName = fileName + fileExtension;
        String targetFileFullPath;

        File f = new File(directoryPath, targetFileName);

        while (f.exists())
        {
            nameAppendNumber++;
            targetFileName = fileName + nameAppendNumber + fileExtension;
            f = new File(directoryPath, targetFileName);
        }

        targetFileFullPath = "file://" + directoryPath + File.separator + targetFileName;
        return targetFileFullPath;
    }

    /**
     * Copies the photo asset into the public Pictures directory under "Mario Wallpaper", with a
     * name that does not collide with existing files. The returned file Uri is null when the photo
     * path is empty or cannot be parsed, or when copying fails.
     */
    private Uri exportPhoto(int index, boolean forWallpaper)
    {

        Uri wallpaperFileUri = null;
        // getPhotoPath returns the empty string for an index out of range or an empty array entry,
        // and in that case nothing is exported.
        String photoAssetFullPath = getPhotoPath(index);

        if (photoAssetFullPath != "")
        {
            Uri photoFileUri = Uri.parse(photoAssetFullPath);
            if (photoFileUri != null)
            {
                String wallpaperFileExtension;
                // The extension keeps its dot and is taken from the last dot, so "sunset.jpg"
                // gives ".jpg".
                String wallpaperFileNameWithExtension = photoFileUri.getLastPathSegment();
                int dotPos = wallpaperFileNameWithExtension.lastIndexOf(".");
                String exportFileBaseName;
                wallpaperFileExtension = wallpaperFileNameWithExtension.substring(dotPos);
                // Wallpaper exports always use the base name "wallpaper", so repeated exports
                // become wallpaper.jpg, wallpaper1.jpg and so on, via uniqueFilePath.
                if (forWallpaper)
                {
                    if ((wallpaperFileNameWithExtension == null) || ("".equals(wallpaperFileNameWithExtension)))
                    {
                        exportFileBaseName = "wallpaper";
                        wallpaperFileExtension = ".jpg";
                    }
                    else
                    {
                        dotPos = wallpaperFileNameWithExtension.lastIndexOf(".");
                        wallpaperFileExtension = wallpaperFileNameWithExtension.substring(dotPos);
                        exportFileBaseName = "wallpaper";
                    }
                }
                else
                {
                    if ((wallpaperFileNameWithExtension == null) || ("".equals(wallpaperFileNameWithExtension)))
                    {
                        exportFileBaseName = "image";
                        wallpaperFileExtension = ".jpg";
                    }
                    else
                    {
                        exportFileBaseName = wallpaperFileNameWithExtension;
                    }
                }

                File wallpaperDir;

                // On API 8 and later the public Pictures directory comes from Environment; older
                // builds assemble the same Pictures location by hand under the external storage
                // root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
                {
                    wallpaperDir =
                        new File (Environment.getExternalStoragePublicDirectory
                                (
                                    Environment.DIRECTORY_PICTURES
                                ), File.separator + "Mario Wallpaper"
                        );
                }
                else
                {
                    wallpaperDir = new File (Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Mario Wallpaper");
                }

                if (!wallpaperDir.exists())
                {
                    // Creates the folder and any missing parents on first use.
                    wallpaperDir.mkdirs();
                }

                String destinationFilePath = wallpaperDir.getAbsolutePath();
                if (destinationFilePath != null)
                {
                    destinationFilePath = uniqueFilePath(destinationFilePath, exportFileBaseName, wallpaperFileExtension);
                }
                File destinationFile = null;

                if (destinationFilePath != null)
                {
                    wallpaperFileUri = Uri.parse(destinationFilePath);

                    if (wallpaperFileUri != null)
                    {
                        destinationFile = new File(wallpaperFileUri.getPath());
                    }
                }

                if (destinationFile != null)
                {
                    try
                    {
                        AssetFileDescriptor assetFd = null;

                        // openFd works only on assets stored uncompressed in the APK; otherwise it
                        // throws an IOException, which lands in the catch below and makes the
                        // method return null.
                        assetFd = getResources().getAssets().openFd(photoAssetFullPath);

                        copyAssetToFile(assetFd, destinationFile);

                        // Scan the new file so that the media store picks it up
                        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, wallpaperFileUri);
                        // The scan runs asynchronously, which is why setAsWallpaper inserts a
                        // MediaStore row itself if its query finds none yet.
                        sendBroadcast(scanIntent);
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                        wallpaperFileUri = null;
                    }
                }
            }
        }

        return wallpaperFileUri;
    }

    /**
     * Only the already-granted branch sets the wallpaper right away; when a request is made, the
     * wallpaper is set later from onRequestPermissionsResult, and only if the user grants it.
     */
    private void checkStoragePermission()
    {
        String[] permList;

        permissionRequestCode = 2;

        // Check if we actually have external storage write permission
        boolean haveExternalStoragePermission = true;
        if (
            ContextCompat.checkSelfPermission(Gallery122555_Content.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        !=
            PackageManager
                        .PERMISSION_GRANTED
            )
        {
            haveExternalStoragePermission = false;
        }

        if (!haveExternalStoragePermission)
        {
            // Check if we should display explanation
            if (ActivityCompat.shouldShowRequestPermissionRationale(Gallery122555_Content.this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
            {
                // OK in this dialog starts the system request with permissionRequestCode, while
                // Cancel just dismisses it, leaving the wallpaper unchanged and showing no
                // message.
                String rationale = getString(R.string.file_save_permission_request);

                DialogInterface.OnClickListener permListener = new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        switch (which)
                        {
                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(Gallery122555_Content.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                                break;

                            case DialogInterface.BUTTON_NEGATIVE:
                                break;
                        }
                    }
                };

                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
                builder.setMessage(rationale).setPositiveButton(android.R.string.ok, permListener).setNegativeButton(android.R.string.cancel, permListener).create().show();
            }
            else // Don't need to explain, we're just going to get the permission
            {
                permList = new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE };
                // Uses the literal 2, which matches the case in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(Gallery122555_Content.this, permList, 2);
            }
        }
        else
        {
            setAsWallpaper(pager.getCurrentItem());
        }
    }

    // Detect when the user swipes to change the viewed photo... show or hide captions as required.
    @Override
    public void onPageSelected(int position)
    {
        // The user has changed the photo, so clear the pager's page override
        pager.pageOverride = null;
        // Applies the current caption state without animation to the page just selected, which may
        // have been created after the last toggle.
        setFragmentCaptions(position, captionsVisible, false);
    }

    // Update any visible photos as they are partially scrolled off the screen during a page change
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
        // During a swipe, position is the page on the left and position + 1 the one coming into
        // view; both get the current caption state, and setFragmentCaptions ignores position + 1
        // once it passes the last page.
        setFragmentCaptions(position, captionsVisible, false);
        setFragmentCaptions(position + 1, captionsVisible, false);
    }

    // Ignore scroll state change events
    @Override
    public void onPageScrollStateChanged(int state)
    {
    }

    /**
     * When true, onCreate reads the "index_position" extra to choose the first page shown.
     */
    private boolean restorePosition = true;
    /**
     * Read once, when the activity is constructed; when false, the wallpaper menu and context
     * items are left out and setAsWallpaper does nothing.
     */
    private boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    private boolean shareEnabled = true;
    /**
     * When false, the captions menu item is removed and captions start hidden unless saved state
     * says otherwise.
     */
    private boolean captionsDefault = true;

    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
    /**
     * Set true just before a direct WallpaperManager set and cleared by the receiver or on
     * failure, so the success toast appears only for wallpapers set here directly.
     */
    private boolean wallpaperPending = false;
    /**
     * captionsDefault is declared above, so it is already set when this initializer runs; onCreate
     * then overwrites the value anyway.
     */
    private boolean captionsVisible = captionsDefault;
    private PhotoSettings viewerSettings = null;
    int currentPosition = -1;

    private final class WallpaperChangeReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Wallpaper changes made by other apps, or through the chooser path, leave the flag
            // false, so they show no toast.
            if (wallpaperPending)
            {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // The menu is inflated in full, then items for disabled features are removed.
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);

        if (menu != null)
        {
            if (!captionsDefault)
            {
                menu.removeItem(R.id.captions);
            }

            if (!wallpaperEnabled)
            {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        // If sharing is enabled, add the Share menu item.
        if (shareEnabled)
        {
            // Share is added in code rather than from the menu resource; its id R.id.share matches
            // the case handled in onOptionsItemSelected.
            MenuItem menuItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (menuItem != null)
            {
                menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                if (menuItem != null)
                {
                    menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    menuItem.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    // Handle the options menu selection.
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean handled = true;

        switch (item.getItemId())
        {
            case R.id.captions:
                // The page in view is updated with animation, and every other live page is updated
                // silently in the loop below.
                captionsVisible = !captionsVisible;

                int currentItem = pager.getCurrentItem();

                setFragmentCaptions(currentItem, captionsVisible, true);

                // Pages whose reference is missing or cleared are skipped; they pick up
                // captionsVisible when getItem creates them again.
                for (int pageIndex = 0; pageIndex < pagerAdapter.getCount(); pageIndex++)
                {
                    PhotoViewerFragment pageFragment = null;

                    WeakReference<Fragment> ref = pagerAdapter.fragmentRefs.get(pageIndex);
                    if (ref != null)
                    {
                        pageFragment = (PhotoViewerFragment) ref.get();
                    }

                    if ((pageIndex != currentItem) && (pageFragment != null))
                    {
                        pageFragment.setCaptionsVisible(captionsVisible, false);
                    }
                }
                break;

            case R.id.share:
                // A null intent means sharing is disabled or the photo path is empty, and then
                // nothing starts.
                Intent shareIntent = createShareIntent(pager.getCurrentItem());
                if (shareIntent != null)
                {
                    startActivity(shareIntent);
                }
                break;

            case R.id.set_as_wallpaper:
                // Goes through the permission check, which calls setAsWallpaper at once only when
                // write access is already granted.
                checkStoragePermission();
                break;

            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }

    /**
     *  Implement onRequestPermissionsResult callback for Android 6.0 (Marshmallow) runtime dangerous permission handling
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] results)
    {
        int grantResult;

        switch (requestCode)
        {
            case 2:
                {
                    // An empty results array, which arrives when the request is interrupted, is
                    // treated as a denial.
                    if (results.length > 0)
                    {
                        grantResult = results[0];
                    }
                    else
                    {
                        grantResult = PackageManager.PERMISSION_DENIED;
                    }

                    // When the permission is denied, nothing further happens and no message is
                    // shown.
                    if (grantResult == PackageManager.PERMISSION_GRANTED)
                    {
                        setAsWallpaper(pager.getCurrentItem());
                    }
                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, results);
                break;
        }
    }

    @Override
    public void onCreate(Bundle instanceState)
    {
        super.onCreate(instanceState);

        setToolbarTitle(R.string.Gallery122555_activity_title);

        if (instanceState != null)
        {
            // Saved state takes precedence over the default; if the "CaptionState" key is missing,
            // captions are shown.
            captionsVisible = instanceState.getBoolean("CaptionState", true);
        }
        else
        {
            captionsVisible = captionsDefault;
        }

        // Must run before the adapter is attached, because getItem passes viewerSettings to each
        // new fragment.
        viewerSettings = PhotoSettings.create(this);

        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Paired with unregisterReceiver in onDestroy, so the receiver lives only as long as the
        // activity.
        registerReceiver(wallpaperReceiver, intentFilter);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());

        pager = (PhotoViewPager) findViewById(R.id.pager);

        // Set the space between pages (in pixels)
        pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
        // From here the adapter may start creating fragments, which read captionsVisible and
        // viewerSettings, both set above.
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);

        if (restorePosition)
        {
            int position = -1;

            Bundle extras = getIntent().getExtras();

            if (extras != null)
            {
                // -1 stands for no start index; a value out of range is clamped by ViewPager.
                position = extras.getInt("index_position", -1);
            }

            if (position != -1)
            {
                // false jumps straight to the page without a scroll animation.
                pager.setCurrentItem(position, false);
            }
        }

        LinearLayout bannerAdLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        // The banner is placed in the content layout's ad container using the content ad unit.
        AdManager.setupBannerAd(this, bannerAdLayout, AdConfig.AdUnits.CONTENT);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        unregisterReceiver(wallpaperReceiver);
    }

    // Save instance state info when it's not possible to recreate the Activity
    @Override
    public void onSaveInstanceState(Bundle outstate)
    {

        super.onSaveInstanceState(outstate);

        if (outstate != null)
        {
            // Uses the same "CaptionState" key that onCreate and onRestoreInstanceState read.
            outstate.putBoolean("CaptionState", captionsVisible);
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    // Restore instance state info when necessary
    @Override
    protected void onRestoreInstanceState(Bundle instanceState)
    {
        if (instanceState != null)
        {
            // Restores the saved flag before the base class restores view state, with the same
            // default of true when the key is missing.
            captionsVisible = instanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(instanceState);
    }

    private void setFragmentCaptions(int position, boolean captions, boolean animate)
    {
        // Positions outside 0..count-1 are ignored; onPageScrolled on the last page, for example,
        // passes count, which is skipped here.
        if (position >= 0 && position < pagerAdapter.getCount())
        {
            // Fetches the attached fragment, or creates one, through the adapter, which also
            // refreshes that position's weak reference.
            PhotoViewerFragment fragment =
                    (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, position);

            if (fragment != null)
            {
                fragment.setCaptionsVisible(captions, animate);
            }
        }
    }

    private Intent createShareIntent(int currentPhotoIndex)
    {
        Intent shareIntent = null;

        if (shareEnabled)
        {
            Uri photoUri;

            if (shareEnabled)
            {
                // The MIME type is always "image/jpeg", whatever the asset's extension.
                shareIntent = new Intent(Intent.ACTION_SEND);

                String imageMediaType = "image/jpeg";
                shareIntent.setType(imageMediaType);

                String photoAssetFullPath = getPhotoPath(currentPhotoIndex);
                if (photoAssetFullPath != "")
                {
                    // The receiving app reads the photo through the app's file asset provider,
                    // using the asset path appended to the authority, so sharing needs no copy in
                    // external storage.
                    photoUri = Uri.parse("content://com.mivorio.dev685316.app730328.provider.FileAssetProvider/" + photoAssetFullPath);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, photoUri);
                }
                else
                {
                    shareIntent = null;
                }
            }

            if (shareIntent != null)
            {
                // The send intent is wrapped in a chooser titled with share_using; the method
                // returns null when sharing is disabled or the path is empty.
                shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
            }
        }

        return shareIntent;
    }

    private String getPhotoPath(int index)
    {
        // The empty string is the "no photo" result that callers check for; a valid index with
        // entry "a.jpg" gives the gallery asset folder path followed by "a.jpg".
        String photoAssetFullPath = "";
        String photoAssetPath = "Gallery122555" + "/" + "gallery_730328_685316_122555" + "/";
        String[] photos = getResources().getStringArray(R.array.Gallery122555_photo_files);
        // Negative or too-large indexes, and empty array entries, leave the result empty.
        if ((photos != null) && ((index >= 0) && (index < photos.length)))
        {
            String photo = photos[index];
            if (!"".equals(photo))
            {
                photoAssetFullPath = photoAssetPath + photo;
            }
        }

        return photoAssetFullPath;
    }

    private void setAsWallpaper(int currentPhotoIndex)
    {
        if (wallpaperEnabled)
        {
            InputStream wallpaperInputStream;
            WallpaperManager wpm;

            // Before Android 2.3, unless the helper prefers the chooser,
            // set the wallpaper directly.
            if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) && (!WallpaperHelper.useSetAsChooser()))
            {
                // Get the asset path of the currently displayed photo.
                String photoAssetFullPath = getPhotoPath(currentPhotoIndex);
                if (photoAssetFullPath != "")
                {
                    try
                    {
                        // Set before setStream so that the change broadcast it triggers reaches
                        // the receiver with the flag already true; the catch clears it again.
                        wallpaperPending = true;
                        wallpaperInputStream = getResources().getAssets().open(photoAssetFullPath);

                        wpm = WallpaperManager.getInstance(this);
                        try
                        {
                            wpm.setStream(wallpaperInputStream);
                        }
                        finally
                        {
                            // The asset stream is closed even if setStream throws.
                            wallpaperInputStream.close();
                        }

                        getActivityTitleForAnalytics();
                    }
                    catch (IOException e)
                    {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
            // Otherwise use ATTACH_DATA to set as wallpaper
            else
            {
                if (wallpaperEnabled)
                {
                    // Get the asset path of the currently displayed photo.
                    String photoAssetFullPath = getPhotoPath(currentPhotoIndex);
                    if (photoAssetFullPath != "")
                    {
                        // We need to export this file externally in order to use it as a wallpaper.
                        Uri wallpaperFileUri = exportPhoto(currentPhotoIndex, wallpaperEnabled);
                        if (wallpaperFileUri == null)
                        {
                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            return;
                        }

                        Uri imageUri = null;
                        File imgFile = new File(wallpaperFileUri.getPath());

                        String filePath = imgFile.getAbsolutePath();
                        // Looks for an existing images row whose DATA column equals the exported
                        // file's path.
                        Cursor cursor =
                                getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                                            new String[] { MediaStore.Images.ImageColumns._ID },
                                                            MediaStore.Images.Media.DATA + "=? ",
                                                            new String[] { filePath },
                                                            null
                                );
                        // A match gives a content Uri ending in the row id; an id of 57, for
                        // example, yields the external images Uri followed by "/57".
                        if (cursor != null && cursor.moveToFirst())
                        {
                            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                            imageUri =
                                    Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                                            Integer.toString(id)
                                    );
                        }
                        else if (imgFile.exists())
                        {
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DATA, filePath);

                            imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }
                        // The cursor is closed after either branch, once the row id has been read.
                        if (cursor != null)
                        {
                            cursor.close();
                        }

                        if (imageUri != null)
                        {
                            Intent setIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                            String imageMediaType = "image/*";
                            setIntent.setDataAndType(imageUri, imageMediaType);
                            setIntent.putExtra("mimeType", "image/*");
                            Intent setChooserIntent =
                                    Intent.createChooser(
                                            setIntent,
                                            getString(R.string.set_as_chooser_title)
                                    );
                            // NEW_TASK lets the chosen app start in its own task.
                            setChooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getActivityTitleForAnalytics();
                            try
                            {
                                startActivity(setChooserIntent);
                            }
                            // We may not have any app that can handle the ATTACH_DATA intent, so
                            // handle the case accordingly.
                            catch (ActivityNotFoundException e)
                            {
                                // Try the helper's alternative if one is available.
                                if (WallpaperHelper.hasFallbackHandler())
                                {
                                    // When WallpaperHelper offers an alternative handler, it is
                                    // used instead of setting the wallpaper directly.
                                    WallpaperHelper.runFallbackHandler(this);
                                }
                                else
                                // Try the old way (setting wallpaper directly)
                                {
                                    try
                                    {
                                        // This fallback repeats the direct WallpaperManager path
                                        // used before Android 2.3, including the pending-flag
                                        // handling.
                                        if (photoAssetFullPath != "")
                                        {
                                            try
                                            {
                                                wallpaperPending = true;
                                                wallpaperInputStream = getResources().getAssets().open(photoAssetFullPath);

                                                wpm = WallpaperManager.getInstance(this);
                                                try
                                                {
                                                    wpm.setStream(wallpaperInputStream);
                                                }
                                                finally
                                                {
                                                    wallpaperInputStream.close();
                                                }

                                                getActivityTitleForAnalytics();
                                            }
                                            catch (IOException ex)
                                            {
                                                wallpaperPending = false;
                                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    }
                                    catch (NullPointerException ex)
                                    {
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return;
    }

    @Override
    protected String getActivityTypeForAnalytics()
    {
        return "Photo";
    }

    @Override
    protected String getActivityTitleForAnalytics()
    {
        return getString(R.string.Gallery122555_activity_title);
    }

    @Override
    protected boolean isDetailActivity()
    {
        return true;
    }

    @Override
    protected int getDetailOverridesResId()
    {
        int resId = super.getDetailOverridesResId();

        // If this is not displaying the "pinned" version of the detail activity theme and styles,
        // then set it as appropriate.
        if (resId == R.style.DetailOverrides_UnpinnedWithBackgroundImage)
        {
            // Both unpinned detail styles are swapped for their pinned versions; any other style
            // id is returned unchanged.
            resId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        }
        else if (resId == R.style.DetailOverrides_UnpinnedNoImage)
        {
            resId = R.style.DetailOverrides_PinnedNoImage;
        }

        return resId;
    }

    @Override
    protected void setContentView()
    {
        setContentView(R.layout.photo_main);
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    /**
     * Class names of the parent activities.
     */
    @Override
    public String[] getParentClassNamesArray()
    {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    // Are we able to reach the parent activity?
    @Override
    protected boolean isParentReachable()
    {
        // Uses the shared static checker with the "material" key.
        return (parentChecker.isReachable(this, "material"));
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);

        menu.setHeaderTitle(R.string.photo_context_menu_title);

        if (wallpaperEnabled)
        {
            // Items are told apart by group id (1 for wallpaper, 3 for share); both use item id 0,
            // so onContextItemSelected reads the group, not the item id.
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled)
        {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        boolean handled = true;

        int currentItem = pager.getCurrentItem();
        // When getCurrentItem reports -1, the selection goes to the base class.
        if (currentItem != -1)
        {
            switch (item.getGroupId())
            {
                // Only groups 1 and 3 are added by onCreateContextMenu in this class; group 2 is
                // consumed with no action, and any other group goes to the base class.
                case 1:
                    if (wallpaperEnabled)
                    {
                        // Same path as the options-menu wallpaper item: permission check first,
                        // and the wallpaper is set only once access is granted.
                        checkStoragePermission();
                    }
                    break;

                case 2:
                    break;

                case 3:
                    if (shareEnabled)
                    {
                        // A null intent means sharing is disabled or the photo path is empty, and
                        // then nothing starts.
                        Intent intent = createShareIntent(currentItem);
                        if (intent != null)
                        {
                            startActivity(intent);
                        }
                    }
                    break;

                default:
                    handled = super.onContextItemSelected(item);
            }
        }
        else
        {
            handled = super.onContextItemSelected(item);
        }

        return handled;
    }

    @Override
    protected boolean isToolbarEnabled()
    {
        return true;
    }

    @Override
    protected boolean getHandleCustomWindowColor()
    {
        return false;
    }
}
