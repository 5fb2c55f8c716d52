/*
 * Scans the WhatsApp folders on external storage and shows, for each of eight kinds of file, how
 * many were found and how much space they take. It also deletes the folders of the kinds the user
 * checks. Each resume starts an UploadFeed task whose worker thread walks the folders in a fixed
 * order, adds into counter and size fields shared with the activity, and posts one message per
 * file to a main-thread handler. The handler replays those messages as delayed runnables that grow
 * a running total, and the FinishEvent sent after the last scan triggers showIndicators, which
 * swaps the progress bars for checkboxes. Clean queues recursive folder deletes on AsyncTask's
 * serial executor and opens the result screen with the summed size.
 */
package com.soldaro.goodcleaner.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.soldaro.goodcleaner.R;
import com.soldaro.goodcleaner.helper.DeviceMemoryInfo;
import com.soldaro.goodcleaner.helper.Logger;
import com.soldaro.goodcleaner.helper.events.FinishEvent;
import com.soldaro.goodcleaner.helper.events.WhatsAppEvent;
import com.soldaro.goodcleaner.whatsapp.WhatsppImages;
import com.soldaro.goodcleaner.whatsapp.WhatsppVideos;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

public class WhatsAppMainActivity extends AppCompatActivity {


    /**
     * tvSize and tvSign together show the running total, split by setSize into number and unit;
     * onStop resets only the number view.
     */
    @BindView(R.id.tv_size)
    protected TextView tvSize;
    @BindView(R.id.tv_sign)
    protected TextView tvSign;
    @BindView(R.id.tv_processing)
    protected TextView tvProcessing;
    /**
     * Byte totals per kind, written by the scan methods on the worker thread and read on the main
     * thread by showIndicators and clean.
     */
    long audioSize;
    long videosSize;
    long voicesSize;
    long imagesSize;
    long profileSize;
    long wallpapersSize;
    long databaseSize;
    long documentsSize;

    // Images ************
    @BindView(R.id.check_images)
    CheckBox checkImages;
    @BindView(R.id.tv_images_files)
    TextView tvImagesFiles;
    @BindView(R.id.pr_images)
    ProgressBar prImages;
    // Videos ************
    @BindView(R.id.check_videos)
    CheckBox checkVideos;
    @BindView(R.id.tv_videos_files)
    TextView tvVideosFiles;
    @BindView(R.id.pr_videos)
    ProgressBar prVideos;
    // audio ************
    @BindView(R.id.check_audios)
    CheckBox checkAudios;
    @BindView(R.id.tv_audios_files)
    TextView tvAudiosFiles;
    @BindView(R.id.pr_audios)
    ProgressBar prAudios;
    // voices ************
    @BindView(R.id.check_voices)
    CheckBox checkVoices;
    @BindView(R.id.tv_voices_files)
    TextView tvVoicesFiles;
    @BindView(R.id.pr_voices)
    ProgressBar prVoices;
    // Profile ************
    @BindView(R.id.check_profile)
    CheckBox checkProfile;
    @BindView(R.id.tv_profile_files)
    TextView tvProfileFiles;
    @BindView(R.id.pr_profile)
    ProgressBar prProfile;
    // wallpapers ************
    @BindView(R.id.check_wallpapers)
    CheckBox checkWallpapers;
    @BindView(R.id.tv_wallpapers_files)
    TextView tvWallpapersFiles;
    @BindView(R.id.pr_wallpapers)
    ProgressBar prWallpapers;
    // database ************
    @BindView(R.id.check_databases)
    CheckBox checkDatabases;
    @BindView(R.id.tv_databases_files)
    TextView tvDatabaseFiles;
    @BindView(R.id.pr_databases)
    ProgressBar prDatabases;
    // documents ************
    @BindView(R.id.check_documents)
    CheckBox checkDocuments;
    @BindView(R.id.tv_documents_files)
    TextView tvDocumentsFiles;
    @BindView(R.id.pr_documents)
    ProgressBar prDocuments;


    /**
     * Serves as the clean button; onResume makes it unclickable and changeChecked enables it only
     * while at least one kind is checked.
     */
    @BindView(R.id.whatsapp_button)
    TextView whatsappButton;

    @BindView(R.id.tv_package)
    TextView tvPackage;

    @OnClick(R.id.toolbar_back)
    protected void back() {
        // The toolbar back arrow behaves exactly like the system back key.
        onBackPressed();
    }


    private Unbinder unbinder;
    /**
     * Only ever set to true, since a destroyed activity instance is never resumed again.
     */
    private boolean isDestroyed = false;
    /**
     * Kept so onResume can cancel the running scan; an AsyncTask can be executed only once, so
     * each resume builds a new instance.
     */
    private UploadFeed uploadFeed;

    /**
     * Slot order is 0 databases, 1 images, 2 audios, 3 videos, 4 voices, 5 documents, 6 profile
     * photos, 7 wallpapers. It drives only the clean button; clean itself reads the CheckBox
     * views.
     */
    private boolean[] checkBoxes = new boolean[8];

    /**
     * Each scan method replaces its list with a fresh one, so a list holds only the latest scan's
     * items.
     */
    ArrayList<WhatsppImages> mListImages;
    ArrayList<WhatsppVideos> mListVideos;
    ArrayList<WhatsppImages> mListAudio;
    ArrayList<WhatsppImages> mListVoice;
    ArrayList<WhatsppImages> mListProfile;
    ArrayList<WhatsppImages> mListWallpaper;
    ArrayList<WhatsppImages> mListDatabase;
    ArrayList<WhatsppImages> mListDocuments;
    @BindView(R.id.selected_layout)
    View selectedLayout;
    @BindView(R.id.selected)
    TextView countFilesFound;

    /**
     * File counts per kind, increased once per matching file during a scan; getFilesFound adds all
     * eight.
     */
    int countImageFiles;
    int countVideoFiles;
    int countAudioFiles;
    int countVoiceFiles;
    int countProfileFiles;
    int countWallPapersFiles;
    int countDatabaseFiles;
    int countDocumentsFiles;

    /**
     * Total bytes on screen, changed only on the main thread: reset in onPreExecute and increased
     * by each delayed runnable.
     */
    long allSize;

    /**
     * Empty until onCreate builds them; the scans read them from the worker thread, which starts
     * only after onCreate.
     */
    String imagePath = "";
    String databasePath = "";
    String videoPath = "";
    String audioPath = "";
    String voicePath = "";
    String profilePath = "";
    String wallpaperPath = "";
    String docPath = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists from API 21, and this check applies the color only on levels
        // above it.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(Color.parseColor("#2661ba"));
        }
        setContentView(R.layout.whatsapp_activity);
        unbinder = ButterKnife.bind(this);

        // All eight folders sit under WhatsApp on the external storage root; Databases is the only
        // one outside Media.
        databasePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Databases";
        wallpaperPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/WallPaper";
        imagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/WhatsApp Images";
        voicePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/WhatsApp Voice Notes";
        audioPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/WhatsApp Audio";
        videoPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/WhatsApp Video";
        profilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/WhatsApp Profile Photos";
        docPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/WhatsApp Documents";
        // Records the "whatsapp_opened" event through the app's Logger helper.
        Logger.logFacebookEvent("whatsapp_opened");
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume puts the screen back in its scanning state: nothing checked, each checkbox
        // hidden behind its progress bar until the scan ends.
        whatsappButton.setClickable(false);
        // setChecked(false) fires changeChecked only for boxes that were checked, which clears
        // their checkBoxes slots.
        checkDatabases.setChecked(false);
        checkImages.setChecked(false);
        checkAudios.setChecked(false);
        checkVideos.setChecked(false);
        checkProfile.setChecked(false);
        checkWallpapers.setChecked(false);
        checkVoices.setChecked(false);
        checkDocuments.setChecked(false);

        checkDatabases.setVisibility(View.GONE);
        checkImages.setVisibility(View.GONE);
        checkAudios.setVisibility(View.GONE);
        checkVideos.setVisibility(View.GONE);
        checkProfile.setVisibility(View.GONE);
        checkWallpapers.setVisibility(View.GONE);
        checkVoices.setVisibility(View.GONE);
        checkDocuments.setVisibility(View.GONE);

        prDatabases.setVisibility(View.VISIBLE);
        prImages.setVisibility(View.VISIBLE);
        prAudios.setVisibility(View.VISIBLE);
        prVideos.setVisibility(View.VISIBLE);
        prProfile.setVisibility(View.VISIBLE);
        prWallpapers.setVisibility(View.VISIBLE);
        prVoices.setVisibility(View.VISIBLE);
        prDocuments.setVisibility(View.VISIBLE);

        // The disabled look is set directly because the listener does not run for boxes that were
        // already unchecked.
        whatsappButton.setBackground(getResources().getDrawable(R.drawable.whatsapp_button));

        // A new scan starts on every resume, including the return from the result screen after a
        // clean, so the totals shown reflect what is left on disk. It replaces the previous scan,
        // whose results still pending are dropped.
        if (uploadFeed != null)
            uploadFeed.cancel(false);
        uploadFeed = new UploadFeed();
        uploadFeed.execute();
    }

    /**
     * Bound to all eight checkboxes; each one maps to a fixed slot of checkBoxes.
     */
    @OnCheckedChanged({R.id.check_audios, R.id.check_databases, R.id.check_documents, R.id.check_images, R.id.check_wallpapers, R.id.check_videos, R.id.check_voices, R.id.check_profile})
    protected void changeChecked(CheckBox checkBox, boolean isChecked) {
        switch (checkBox.getId()) {
            case R.id.check_audios:
                if (isChecked)
                    checkBoxes[2] = true;
                else checkBoxes[2] = false;
                break;
            case R.id.check_databases:
                if (isChecked)
                    checkBoxes[0] = true;
                else checkBoxes[0] = false;
                break;
            case R.id.check_videos:
                if (isChecked)
                    checkBoxes[3] = true;
                else checkBoxes[3] = false;
                break;
            case R.id.check_images:
                if (isChecked)
                    checkBoxes[1] = true;
                else checkBoxes[1] = false;
                break;
            case R.id.check_wallpapers:
                if (isChecked)
                    checkBoxes[7] = true;
                else checkBoxes[7] = false;
                break;
            case R.id.check_profile:
                if (isChecked)
                    checkBoxes[6] = true;
                else checkBoxes[6] = false;
                break;
            case R.id.check_voices:
                if (isChecked)
                    checkBoxes[4] = true;
                else checkBoxes[4] = false;
                break;
            case R.id.check_documents:
                if (isChecked)
                    checkBoxes[5] = true;
                else checkBoxes[5] = false;
                break;
        }

        // ORs all eight slots, so one checked kind is enough. With only voices checked, slot 4 is
        // true, result is true, and the button gets boost_button_bg and becomes clickable.
        boolean result = false;
        for (boolean r : checkBoxes) {
            result |= r;
        }
        if (!result) {
            whatsappButton.setBackground(getResources().getDrawable(R.drawable.whatsapp_button));
            whatsappButton.setClickable(false);
        } else {
            whatsappButton.setBackground(getResources().getDrawable(R.drawable.boost_button_bg));
            whatsappButton.setClickable(true);
        }
    }

    @OnClick(R.id.whatsapp_button)
    protected void clean() {
        // Sums the scanned byte totals of the checked kinds. The delete calls only queue work on
        // the serial executor, so files can still be on disk when the result screen opens.
        long totalSize = 0;
        // Each delete removes the kind's whole folder with its subfolders, while the size added
        // here is what the scan counted.
        if (checkDatabases.isChecked()) {
            totalSize += databaseSize;
            deleteDatabaseFiles();
        }
        if (checkImages.isChecked()) {
            totalSize += imagesSize;
            deleteImages();
        }
        if (checkAudios.isChecked()) {
            totalSize += audioSize;
            deleteAudios();
        }
        if (checkVideos.isChecked()) {
            totalSize += videosSize;
            deleteVideos();
        }
        if (checkVoices.isChecked()) {
            totalSize += voicesSize;
            deleteVoices();
        }
        if (checkDocuments.isChecked()) {
            totalSize += documentsSize;
            deleteDocuments();
        }
        if (checkProfile.isChecked()) {
            totalSize += profileSize;
            deleteProfilePhotos();
        }
        if (checkWallpapers.isChecked()) {
            totalSize += wallpapersSize;
            deleteWallpapers();
        }

        Intent intent = new Intent(WhatsAppMainActivity.this, WhatsAppResult.class);
        // Sent as a String of bytes under "size": images at 2000000 plus voices at 500000 give
        // "2500000".
        intent.putExtra("size", String.valueOf(totalSize));
        startActivity(intent);

        Logger.logFacebookEvent("whatsapp_cleaned");
    }

    @OnClick(R.id.ll_images)
    protected void openImagesActivity() {
        // Before the gallery opens, the Sent subfolder is moved out of WhatsApp Images to
        // Media/Sent. renameTo's result is ignored, so the gallery opens even when the folder is
        // missing or the move fails. Once moved, deleteImages no longer reaches those files.
        File dir = new File(Environment.getExternalStorageDirectory() + "/WhatsApp/Media/WhatsApp Images/", "Sent");
        File newPath = new File(Environment.getExternalStorageDirectory() + "/WhatsApp/Media/", "Sent");
        dir.renameTo(newPath);
        startActivity(new Intent(WhatsAppMainActivity.this, GalleryActivity.class));
    }

    @OnClick(R.id.ll_audios)
    protected void openAudiosActivity() {
        // Moves the audio Sent subfolder to Media/Sent3, ignoring whether the rename worked.
        File dir = new File(Environment.getExternalStorageDirectory() + "/WhatsApp/Media/WhatsApp Audio/", "Sent");
        File newPath = new File(Environment.getExternalStorageDirectory() + "/WhatsApp/Media/", "Sent3");
        dir.renameTo(newPath);
        Intent intent = new Intent(WhatsAppMainActivity.this, GalleryAudioActivity.class);
        // The same activity serves audio and voice notes; the "type" extra tells it which.
        intent.putExtra("type", "audio");
        startActivity(intent);
    }

    @OnClick(R.id.ll_videos)
    protected void openVideosActivity() {
        // Moves the video Sent subfolder to Media/Sent2, ignoring whether the rename worked.
        File dir = new File(Environment.getExternalStorageDirectory() + "/WhatsApp/Media/WhatsApp Video/", "Sent");
        File newPath = new File(Environment.getExternalStorageDirectory() + "/WhatsApp/Media/", "Sent2");
        dir.renameTo(newPath);
        startActivity(new Intent(WhatsAppMainActivity.this, GalleryVideoActivity.class));
    }

    @OnClick(R.id.ll_voices)
    protected void openVoicesActivity() {
        // As for the other kinds, only the Sent subfolder is moved out, here to Media/Sent4.
        File dir = new File(Environment.getExternalStorageDirectory() + "/WhatsApp/Media/WhatsApp Voice Notes/", "Sent");
        File newPath = new File(Environment.getExternalStorageDirectory() + "/WhatsApp/Media/", "Sent4");
        dir.renameTo(newPath);
        Intent intent = new Intent(WhatsAppMainActivity.this, GalleryAudioActivity.class);
        intent.putExtra("type", "voice");
        startActivity(intent);
    }

    @OnClick(R.id.ll_documents)
    protected void openDocumentsActivity() {
        // Unlike the image, video, audio and voice rows, no folder is moved before this screen
        // opens.
        startActivity(new Intent(WhatsAppMainActivity.this, GalleryDpActivity.class));
    }

    @OnClick(R.id.ll_profile)
    protected void openProfileActivity() {
    }

    @OnClick(R.id.ll_wallpapers)
    protected void openWallpapersActivity() {
    }

    /**
     * Reverses the swap done in onResume for each kind. It is called only from showIndicators, so
     * the checkboxes appear only after a scan has finished.
     */
    private void stopShowingProgress() {

        prDatabases.setVisibility(View.GONE);
        checkDatabases.setVisibility(View.VISIBLE);
        prImages.setVisibility(View.GONE);
        checkImages.setVisibility(View.VISIBLE);
        prAudios.setVisibility(View.GONE);
        checkAudios.setVisibility(View.VISIBLE);
        prVideos.setVisibility(View.GONE);
        checkVideos.setVisibility(View.VISIBLE);
        prProfile.setVisibility(View.GONE);
        checkProfile.setVisibility(View.VISIBLE);
        prWallpapers.setVisibility(View.GONE);
        checkWallpapers.setVisibility(View.VISIBLE);
        prVoices.setVisibility(View.GONE);
        checkVoices.setVisibility(View.VISIBLE);
        prDocuments.setVisibility(View.GONE);
        checkDocuments.setVisibility(View.VISIBLE);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Set before the views are unbound so pending runnables see it and skip the released
        // views.
        isDestroyed = true;

        if (unbinder != null)
            unbinder.unbind();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Zeroes the number and hides the summary so stale totals are not shown while the next
        // resume rescans. tvSign keeps its last unit.
        tvSize.setText("0");
        selectedLayout.setVisibility(View.GONE);
    }

    private void showIndicators() {
        // Runs on the main thread after FinishEvent, by which point the worker has finished
        // writing every count and size.
        tvPackage.setText("");
        String text = getString(R.string.no_files);
        // A kind with no files shows the no_files string. Otherwise it shows "N files / " followed
        // by formatMemSize's one-decimal rendering of the byte total.
        if (countVideoFiles == 0)
            tvVideosFiles.setText(text);
        else
            tvVideosFiles.setText(String.format("%d files / %s", countVideoFiles, DeviceMemoryInfo.formatMemSize(videosSize, 1, " ")));
        tvVideosFiles.setVisibility(View.VISIBLE);

        if (countImageFiles == 0)
            tvImagesFiles.setText(text);
        else
            tvImagesFiles.setText(String.format("%d files / %s", countImageFiles, DeviceMemoryInfo.formatMemSize(imagesSize, 1, " ")));
        tvImagesFiles.setVisibility(View.VISIBLE);

        if (countVoiceFiles == 0)
            tvVoicesFiles.setText(text);
        else
            tvVoicesFiles.setText(String.format("%d files / %s", countVoiceFiles, DeviceMemoryInfo.formatMemSize(voicesSize, 1, " ")));
        tvVoicesFiles.setVisibility(View.VISIBLE);

        if (countAudioFiles == 0)
            tvAudiosFiles.setText(text);
        else
            tvAudiosFiles.setText(String.format("%d files / %s", countAudioFiles, DeviceMemoryInfo.formatMemSize(audioSize, 1, " ")));
        tvAudiosFiles.setVisibility(View.VISIBLE);

        if (countProfileFiles == 0)
            tvProfileFiles.setText(text);
        else
            tvProfileFiles.setText(String.format("%d files / %s", countProfileFiles, DeviceMemoryInfo.formatMemSize(profileSize, 1, " ")));
        tvProfileFiles.setVisibility(View.VISIBLE);

        if (countWallPapersFiles == 0)
            tvWallpapersFiles.setText(text);
        else
            tvWallpapersFiles.setText(String.format("%d files / %s", countWallPapersFiles, DeviceMemoryInfo.formatMemSize(wallpapersSize, 1, " ")));
        tvWallpapersFiles.setVisibility(View.VISIBLE);

        if (countDatabaseFiles == 0)
            tvDatabaseFiles.setText(text);
        else
            tvDatabaseFiles.setText(String.format("%d files / %s", countDatabaseFiles, DeviceMemoryInfo.formatMemSize(databaseSize, 1, " ")));
        tvDatabaseFiles.setVisibility(View.VISIBLE);

        if (countDocumentsFiles == 0)
            tvDocumentsFiles.setText(text);
        else
            tvDocumentsFiles.setText(String.format("%d files / %s", countDocumentsFiles, DeviceMemoryInfo.formatMemSize(documentsSize, 1, " ")));
        tvDocumentsFiles.setVisibility(View.VISIBLE);

        stopShowingProgress();
        tvProcessing.setText("Found");
        selectedLayout.setVisibility(View.VISIBLE);
        // The summary shows the sum of all eight counts and stays hidden when that sum is 0.
        if(getFilesFound()==0){
            selectedLayout.setVisibility(View.GONE);
        }
        else {
            countFilesFound.setText(String.valueOf(getFilesFound()));
        }
    }

    private int getFilesFound(){
        return countAudioFiles+countVoiceFiles+countDocumentsFiles+countDatabaseFiles+countWallPapersFiles+countProfileFiles+countVideoFiles+countImageFiles;
    }

    /**
     * Lists only the folder's top level, so subfolders such as Sent are not counted. Matching
     * takes the text after the last dot and is case-sensitive: "IMG-1.jpg" gives "jpg" and counts,
     * "IMG-2.JPG" gives "JPG" and does not. For a name with no dot, the extracted text contains
     * path separators and never matches.
     */
    public void getWhatsImages(final Handler handler, String stringPath, boolean value) {
        File f = new File(stringPath);
        File[] files = f.listFiles(new FileFilter() {
            private final List<String> exts = Arrays.asList("jpeg", "jpg", "png", "bmp", "gif");

            @Override
            public boolean accept(File file) {
                String path = file.getPath();
                String ext = path.substring(path.lastIndexOf(".") + 1);
                return exts.contains(ext);
            }
        });
        mListImages = new ArrayList<>();
        // listFiles returns null when the folder is missing or unreadable, and the count is left
        // at 0.
        if (files != null && files.length > 0) {
            for (File file : files) {
                WhatsppImages images = new WhatsppImages();
                images.setName(file.getName());
                images.setPath(file.getAbsolutePath());
                // Item sizes are whole KB rounded down, while the total stays in bytes: a
                // 1536-byte file stores 1 and adds 1536.
                images.setSize(file.length() / 1024);
                imagesSize += file.length();
                countImageFiles++;
                // One message per file, sent while scanning continues; the handler shows them
                // later, spaced out.
                Message message = new Message();
                message.obj = new WhatsAppEvent(file.getName(), file.length());
                handler.sendMessage(message);

                mListImages.add(images);
            }
        } else {
            countImageFiles = 0;
        }
    }


    /**
     * The same top-level scan for video extensions. A thumbnail is decoded for every file on the
     * worker thread, which adds time per video; createVideoThumbnail returns null when a frame
     * cannot be extracted.
     */
    public void getWhatsAppVideos(final Handler handler, String stringPath, boolean value) {
        File f = new File(stringPath);
        File[] files = f.listFiles(new FileFilter() {
            private final List<String> exts = Arrays.asList("3gp", "mp4", "mkv", "avi");

            @Override
            public boolean accept(File file) {
                String path = file.getPath();
                String ext = path.substring(path.lastIndexOf(".") + 1);
                return exts.contains(ext);
            }
        });
        mListVideos = new ArrayList<>();
        if (files != null && files.length > 0) {
            for (File file : files) {
                WhatsppVideos videos = new WhatsppVideos();
                videos.setPath(file.getAbsolutePath());
                videos.setSize(file.length() / 1024);
                videos.setBitmap(ThumbnailUtils.createVideoThumbnail(file.getAbsolutePath(), MediaStore.Images.Thumbnails.MICRO_KIND));
                mListVideos.add(videos);
                countVideoFiles++;
                videosSize += file.length();
                Message message = new Message();
                message.obj = new WhatsAppEvent(file.getName(), file.length());
                handler.sendMessage(message);
            }
        } else {
            countVideoFiles = 0;
        }
    }


    /**
     * Same top-level image-extension scan as getWhatsImages, applied to the profile photos folder.
     */
    public void getWhatsProfileImages(final Handler handler, String stringPath) {
        File f = new File(stringPath);
        File[] files = f.listFiles(new FileFilter() {
            private final List<String> exts = Arrays.asList("jpeg", "jpg", "png", "bmp", "gif");

            @Override
            public boolean accept(File file) {
                String path = file.getPath();
                String ext = path.substring(path.lastIndexOf(".") + 1);
                return exts.contains(ext);
            }
        });
        mListProfile = new ArrayList<>();
        if (files != null && files.length > 0) {
            for (File file : files) {
                WhatsppImages images = new WhatsppImages();
                images.setPath(file.getAbsolutePath());
                images.setSize(file.length() / 1024);
                mListProfile.add(images);
                countProfileFiles++;
                profileSize += file.length();
                Message message = new Message();
                message.obj = new WhatsAppEvent(file.getName(), file.length());
                handler.sendMessage(message);
            }
        } else {
            countProfileFiles = 0;
        }
    }


    /**
     * Same top-level image-extension scan, applied to the wallpaper folder.
     */
    public void getWhatsAppWallpapers(final Handler handler, String stringPath) {
        File f = new File(stringPath);
        File[] files = f.listFiles(new FileFilter() {
            private final List<String> exts = Arrays.asList("jpeg", "jpg", "png", "bmp", "gif");

            @Override
            public boolean accept(File file) {
                String path = file.getPath();
                String ext = path.substring(path.lastIndexOf(".") + 1);
                return exts.contains(ext);
            }
        });

        mListWallpaper = new ArrayList<>();
        if (files != null && files.length > 0) {
            for (File file : files) {
                WhatsppImages images = new WhatsppImages();
                images.setPath(file.getAbsolutePath());
                images.setSize(file.length() / 1024);
                mListWallpaper.add(images);
                countWallPapersFiles++;
                wallpapersSize += file.length();
                Message message = new Message();
                message.obj = new WhatsAppEvent(file.getName(), file.length());
                handler.sendMessage(message);
            }
        } else {
            countWallPapersFiles = 0;
        }
    }

    /**
     * This is the only scan that goes into subfolders. When sortNewestFirst is true, the top level
     * is sorted newest first, which only changes the order in which names are displayed. Recursive
     * calls pass false, so subfolders are walked in listing order.
     */
    private void walkdir(final Handler handler, File dir, boolean sortNewestFirst) {
        // Every folder in the tree is listed separately, and a null listing, such as an unreadable
        // folder, is skipped.
        File listFile[] = dir.listFiles();
        // sort the file so that we could display the latest one.
        if (listFile != null) {
            if (sortNewestFirst) {
                Arrays.sort(listFile, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
            }
            for (int i = 0; i < listFile.length; i++) {
                if (listFile[i].isDirectory()) {
                    // Recursing with false keeps subfolders unsorted, since only the top-level
                    // order is wanted newest first.
                    walkdir(handler, listFile[i], false);
                } else {
                    String filename = listFile[i].getName().toLowerCase();
                    String filepath = listFile[i].getAbsolutePath();
                    // The lowercased name is checked with contains, not endsWith: "Note.OPUS"
                    // counts, and so does "a.m4a.bak".
                    if (filename.contains(".m4a") || filename.contains(".opus") || filename.contains(".aac") || filename.contains(".amr")) {
                        countVoiceFiles++;
                        long length = listFile[i].length();
                        voicesSize += length;
                        Message message = new Message();
                        message.obj = new WhatsAppEvent(filename, length);
                        handler.sendMessage(message);
                    }
                }
            }
        }
    }

    public void getWhatsVoice(final Handler handler, String stringPath, boolean value) {
        // Only the count is reset here. voicesSize relies on the reset in doInBackground.
        countVoiceFiles = 0;
        File filelocal = new File(stringPath);
        // The walk covers the voice folder and all its subfolders, unlike the other scans.
        walkdir(handler, filelocal, true);
    }

    /**
     * Counts only files whose text after the last dot is exactly "crypt12", such as
     * "msgstore.db.crypt12".
     */
    public void getDatabaseFile(final Handler handler, String stringPath) {
        File f = new File(stringPath);
        File[] files = f.listFiles(new FileFilter() {
            private final List<String> exts = Arrays.asList("crypt12");

            @Override
            public boolean accept(File file) {
                String path = file.getPath();
                String ext = path.substring(path.lastIndexOf(".") + 1);
                return exts.contains(ext);
            }
        });

        mListDatabase = new ArrayList<>();
        if (files != null && files.length > 0) {
            for (File file : files) {
                WhatsppImages images = new WhatsppImages();
                images.setPath(file.getAbsolutePath());
                images.setSize(file.length() / 1024);
                mListDatabase.add(images);
                countDatabaseFiles++;
                databaseSize += file.length();
                Message message = new Message();
                message.obj = new WhatsAppEvent(file.getName(), file.length());
                handler.sendMessage(message);
            }
        } else {
            countDatabaseFiles = 0;
        }
    }

    /**
     * Counts top-level files ending in docx, pdf or doc, matched case-sensitively.
     */
    public void getDocfile(final Handler handler, String stringPath) {
        File f = new File(stringPath);
        File[] files = f.listFiles(new FileFilter() {
            private final List<String> exts = Arrays.asList("docx", "pdf", "doc");

            @Override
            public boolean accept(File file) {
                String path = file.getPath();
                String ext = path.substring(path.lastIndexOf(".") + 1);
                return exts.contains(ext);
            }
        });

        mListDocuments = new ArrayList<>();
        if (files != null && files.length > 0) {
            for (File file : files) {
                WhatsppImages images = new WhatsppImages();
                images.setPath(file.getAbsolutePath());
                images.setSize(file.length() / 1024);
                mListDocuments.add(images);
                countDocumentsFiles++;
                documentsSize += file.length();
                Message message = new Message();
                message.obj = new WhatsAppEvent(file.getName(), file.length());
                handler.sendMessage(message);
            }
        } else {
            countDocumentsFiles = 0;
        }
        // Sent after the document scan whether or not any document was found. It must stay in the
        // last scan that doInBackground runs: messages are handled in send order, so its runnable
        // is queued after every file's, and showIndicators then reads final counts.
        Message message = new Message();
        message.obj = new FinishEvent();
        handler.sendMessage(message);
    }

    /**
     * Counts top-level files ending in aac, m4a, amr or mp3, matched case-sensitively.
     */
    public void getWhatsAudio(final Handler handler, String stringPath, boolean value) {
        File f = new File(stringPath);
        File[] files = f.listFiles(new FileFilter() {
            private final List<String> exts = Arrays.asList("aac", "m4a", "amr", "mp3");

            @Override
            public boolean accept(File file) {
                String path = file.getPath();
                String ext = path.substring(path.lastIndexOf(".") + 1);
                return exts.contains(ext);
            }
        });
        mListAudio = new ArrayList<>();
        if (files != null && files.length > 0) {
            for (File file : files) {
                WhatsppImages images = new WhatsppImages();
                images.setPath(file.getAbsolutePath());
                images.setSize(file.length() / 1024);
                mListAudio.add(images);
                countAudioFiles++;
                audioSize += file.length();
                Message message = new Message();
                message.obj = new WhatsAppEvent(file.getName(), file.length());
                handler.sendMessage(message);
            }
        } else {
            countAudioFiles = 0;
        }
    }

    protected void setSize(TextView number, TextView sign, long size) {
        // The first array element goes to the number view and the second to the unit view.
        String sizes[] = DeviceMemoryInfo.formatMemSizeMas(size, 1);
        sign.setText(sizes[1]);
        number.setText(sizes[0]);
    }

    /**
     * Children are removed before their folder because a directory that is not empty cannot be
     * deleted. The result of each delete is not checked. It runs on the scans' serial executor, off
     * the main thread, so the next scan starts only once it is done.
     */
    void deleteRecursive(File fileOrDirectory) {
        // listFiles can return null for a directory it cannot read; its contents are then left.
        File[] children = fileOrDirectory.listFiles();
        // A plain file reaches delete directly, while a folder is emptied first.
        if (fileOrDirectory.isDirectory() && children != null) {
            for (File child : children)
                deleteRecursive(child);
        }
        fileOrDirectory.delete();
    }

    /**
     * exists() runs on the main thread, and the delete itself is queued on the serial executor.
     * The try covers only the queueing: anything thrown inside deleteRecursive happens later on
     * the worker and is not caught here.
     */
    private void deleteWallpapers() {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/WallPaper";
        File fileOrDirectory = new File(path);
        try {
            if (fileOrDirectory.exists()) {
                AsyncTask.SERIAL_EXECUTOR.execute(() -> deleteRecursive(fileOrDirectory));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the profile photos folder itself along with everything in it.
     */
    private void deleteProfilePhotos() {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/WhatsApp Profile Photos";
        File fileOrDirectory = new File(path);
        try {
            if (fileOrDirectory.exists()) {
                AsyncTask.SERIAL_EXECUTOR.execute(() -> deleteRecursive(fileOrDirectory));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the voice notes folder with all of its subfolders, the same tree walkdir counts.
     */
    private void deleteVoices() {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/WhatsApp Voice Notes";
        File fileOrDirectory = new File(path);
        try {
            if (fileOrDirectory.exists()) {
                AsyncTask.SERIAL_EXECUTOR.execute(() -> deleteRecursive(fileOrDirectory));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the documents folder, including files whose extensions the scan did not count.
     */
    private void deleteDocuments() {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/WhatsApp Documents";
        File fileOrDirectory = new File(path);
        try {
            if (fileOrDirectory.exists()) {
                AsyncTask.SERIAL_EXECUTOR.execute(() -> deleteRecursive(fileOrDirectory));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the whole Databases folder, not only the crypt12 files the scan counted.
     */
    private void deleteDatabaseFiles() {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Databases";
        File fileOrDirectory = new File(path);
        try {
            if (fileOrDirectory.exists()) {
                AsyncTask.SERIAL_EXECUTOR.execute(() -> deleteRecursive(fileOrDirectory));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes WhatsApp Images with any subfolder still inside it.
     */
    private void deleteImages() {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/WhatsApp Images";
        File fileOrDirectory = new File(path);

        try {
            if (fileOrDirectory.exists()) {
                AsyncTask.SERIAL_EXECUTOR.execute(() -> deleteRecursive(fileOrDirectory));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Removes WhatsApp Video with any subfolder still inside it.
     */
    private void deleteVideos() {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/WhatsApp Video";
        File fileOrDirectory = new File(path);

        try {
            if (fileOrDirectory.exists()) {
                AsyncTask.SERIAL_EXECUTOR.execute(() -> deleteRecursive(fileOrDirectory));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Removes WhatsApp Audio with any subfolder still inside it.
     */
    private void deleteAudios() {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/WhatsApp Audio";
        File fileOrDirectory = new File(path);

        try {
            if (fileOrDirectory.exists()) {
                AsyncTask.SERIAL_EXECUTOR.execute(() -> deleteRecursive(fileOrDirectory));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs the scan on a worker thread. onPreExecute, on the main thread, hides the per-category
     * results; doInBackground zeroes all totals before any scanning starts, after the previous
     * scan's worker has ended.
     */
    public class UploadFeed extends AsyncTask<Void, Void, Void> {

        String response = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            tvVideosFiles.setVisibility(View.GONE);
            tvImagesFiles.setVisibility(View.GONE);
            tvVoicesFiles.setVisibility(View.GONE);
            tvAudiosFiles.setVisibility(View.GONE);
            tvProfileFiles.setVisibility(View.GONE);
            tvWallpapersFiles.setVisibility(View.GONE);
            tvDatabaseFiles.setVisibility(View.GONE);
            tvDocumentsFiles.setVisibility(View.GONE);

            // allSize is reset here on the main thread, where the runnables that increase it also
            // run, and runnables from a cancelled scan are blocked by isCancelled.
            allSize = 0;
            selectedLayout.setVisibility(View.GONE);
        }


        @Override
        protected Void doInBackground(Void... params) {
            // The scan methods add to these counters and sizes with +=. Because onResume starts a
            // new scan on every return to this screen, skipping this reset would add the previous
            // results on top of the new ones. It runs here, on the serial worker, so that a
            // previous scan still counting cannot add into the new totals.
            countAudioFiles = 0;
            countVoiceFiles = 0;
            countDocumentsFiles = 0;
            countDatabaseFiles = 0;
            countWallPapersFiles = 0;
            countProfileFiles = 0;
            countVideoFiles = 0;
            countImageFiles = 0;

            databaseSize = 0;
            imagesSize = 0;
            audioSize = 0;
            videosSize = 0;
            voicesSize = 0;
            documentsSize = 0;
            profileSize = 0;
            wallpapersSize = 0;

            // Scan results are posted to the main thread and shown one after another
            final Handler handler = new Handler(Looper.getMainLooper()) {
                // Counts this scan's file events to space their display; each scan builds a new
                // handler, so it starts at 0.
                int count = 0;

                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.obj instanceof WhatsAppEvent) {
                        WhatsAppEvent event = (WhatsAppEvent) msg.obj;
                        // Delays are measured from when each message is handled: the first file
                        // shows after 500 ms, the second after 600 ms, the third after 700 ms,
                        // giving about 100 ms between names.
                        postDelayed(() -> {
                            // These runnables can still fire after onDestroy, once the ButterKnife
                            // bindings have been released, or after a newer scan replaced this
                            // one. The flags keep them away from the views in those cases.
                            if (!isDestroyed && !isCancelled()) {
                                tvPackage.setText(event.path);
                                // The total only ever changes on the main thread, so it needs no
                                // locking against the worker.
                                allSize += event.size;
                                setSize(tvSize, tvSign, allSize);
                            }
                        }, (count) * 100 + 500);
                        count++;
                    } else if (msg.obj instanceof FinishEvent) {
                        // count already equals the number of files, so with three files the
                        // indicators appear after 800 ms, 100 ms after the last name.
                        postDelayed(() -> {
                            if (!isDestroyed && !isCancelled())
                                showIndicators();
                        }, (count) * 100 + 500);
                    }
                }
            };
            // All scans run one after another on this worker; getDocfile must come last because it
            // sends FinishEvent.
            getWhatsAppVideos(handler, videoPath, true);
            getWhatsImages(handler, imagePath, true);
            getWhatsVoice(handler, voicePath, true);
            getWhatsAudio(handler, audioPath, true);
            getWhatsProfileImages(handler, profilePath);
            getWhatsAppWallpapers(handler, wallpaperPath);
            getDatabaseFile(handler, databasePath);
            getDocfile(handler, docPath);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Results reach the screen through the handler's delayed runnables, so nothing is
            // updated when the worker returns.
            super.onPostExecute(result);
        }
    }


}
