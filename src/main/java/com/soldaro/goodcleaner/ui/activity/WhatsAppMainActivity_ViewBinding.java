/*
 * Wires WhatsAppMainActivity's fields and callbacks to the views of its layout, and takes them
 * apart again. The constructor looks up eight progress bars, a set of text views and a layout. It
 * also looks up eight category checkboxes, whose checked changes all go to changeChecked, and
 * clickable views that call clean, back or one of seven open...Activity methods. Each view that
 * gets a listener is also kept in a private field so unbind can detach that listener later. unbind
 * may run only once; it nulls the activity's fields and then removes every listener.
 */
package com.soldaro.goodcleaner.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldaro.goodcleaner.R;

public class WhatsAppMainActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, which is how a second unbind call is detected.
   */
  private WhatsAppMainActivity target;

  /**
   * Each view field below keeps a view that was given a listener, so unbind can remove it. Views
   * bound only to activity fields need no such field.
   */
  private View view7f0a008e;

  private View view7f0a0091;

  private View view7f0a008c;

  private View view7f0a0097;

  private View view7f0a0094;

  private View view7f0a0099;

  private View view7f0a0098;

  private View view7f0a0090;

  private View view7f0a02db;

  private View view7f0a0204;

  private View view7f0a0168;

  private View view7f0a015f;

  private View view7f0a0174;

  private View view7f0a016b;

  private View view7f0a0176;

  private View view7f0a0175;

  private View view7f0a0166;

  @UiThread
  public WhatsAppMainActivity_ViewBinding(WhatsAppMainActivity target) {
    // Uses the window's decor view as the root, so every id is searched in the whole activity
    // window. The content view must already be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WhatsAppMainActivity_ViewBinding(final WhatsAppMainActivity target, View source) {
    this.target = target;

    // Reused for each lookup that needs both an activity field and a listener.
    View view;
    // Each required lookup throws if the id is missing or has the wrong type, and the quoted text
    // names the field in that error. A layout change therefore fails here at bind time rather than
    // as a null later.
    target.prDatabases = Utils.findRequiredViewAsType(source, R.id.pr_databases, "field 'prDatabases'", ProgressBar.class);
    target.prImages = Utils.findRequiredViewAsType(source, R.id.pr_images, "field 'prImages'", ProgressBar.class);
    target.prAudios = Utils.findRequiredViewAsType(source, R.id.pr_audios, "field 'prAudios'", ProgressBar.class);
    target.prVideos = Utils.findRequiredViewAsType(source, R.id.pr_videos, "field 'prVideos'", ProgressBar.class);
    target.prProfile = Utils.findRequiredViewAsType(source, R.id.pr_profile, "field 'prProfile'", ProgressBar.class);
    target.prWallpapers = Utils.findRequiredViewAsType(source, R.id.pr_wallpapers, "field 'prWallpapers'", ProgressBar.class);
    target.prVoices = Utils.findRequiredViewAsType(source, R.id.pr_voices, "field 'prVoices'", ProgressBar.class);
    target.prDocuments = Utils.findRequiredViewAsType(source, R.id.pr_documents, "field 'prDocuments'", ProgressBar.class);
    // findRequiredView and castView are split here. The untyped view can then be stored in
    // view7f0a008e and given a listener after the typed CheckBox field is set.
    view = Utils.findRequiredView(source, R.id.check_databases, "field 'checkDatabases' and method 'changeChecked'");
    target.checkDatabases = Utils.castView(view, R.id.check_databases, "field 'checkDatabases'", CheckBox.class);
    view7f0a008e = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // castParam turns the CompoundButton the framework passes into the CheckBox that
        // changeChecked expects. All eight boxes share this one handler, so changeChecked can only
        // tell them apart by the box it receives.
        target.changeChecked(Utils.castParam(buttonView, "onCheckedChanged", 0, "changeChecked", 0, CheckBox.class), isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_images, "field 'checkImages' and method 'changeChecked'");
    target.checkImages = Utils.castView(view, R.id.check_images, "field 'checkImages'", CheckBox.class);
    view7f0a0091 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.changeChecked(Utils.castParam(buttonView, "onCheckedChanged", 0, "changeChecked", 0, CheckBox.class), isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_audios, "field 'checkAudios' and method 'changeChecked'");
    target.checkAudios = Utils.castView(view, R.id.check_audios, "field 'checkAudios'", CheckBox.class);
    view7f0a008c = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.changeChecked(Utils.castParam(buttonView, "onCheckedChanged", 0, "changeChecked", 0, CheckBox.class), isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_videos, "field 'checkVideos' and method 'changeChecked'");
    target.checkVideos = Utils.castView(view, R.id.check_videos, "field 'checkVideos'", CheckBox.class);
    view7f0a0097 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.changeChecked(Utils.castParam(buttonView, "onCheckedChanged", 0, "changeChecked", 0, CheckBox.class), isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_profile, "field 'checkProfile' and method 'changeChecked'");
    target.checkProfile = Utils.castView(view, R.id.check_profile, "field 'checkProfile'", CheckBox.class);
    view7f0a0094 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.changeChecked(Utils.castParam(buttonView, "onCheckedChanged", 0, "changeChecked", 0, CheckBox.class), isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_wallpapers, "field 'checkWallpapers' and method 'changeChecked'");
    target.checkWallpapers = Utils.castView(view, R.id.check_wallpapers, "field 'checkWallpapers'", CheckBox.class);
    view7f0a0099 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.changeChecked(Utils.castParam(buttonView, "onCheckedChanged", 0, "changeChecked", 0, CheckBox.class), isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_voices, "field 'checkVoices' and method 'changeChecked'");
    target.checkVoices = Utils.castView(view, R.id.check_voices, "field 'checkVoices'", CheckBox.class);
    view7f0a0098 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.changeChecked(Utils.castParam(buttonView, "onCheckedChanged", 0, "changeChecked", 0, CheckBox.class), isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_documents, "field 'checkDocuments' and method 'changeChecked'");
    target.checkDocuments = Utils.castView(view, R.id.check_documents, "field 'checkDocuments'", CheckBox.class);
    view7f0a0090 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.changeChecked(Utils.castParam(buttonView, "onCheckedChanged", 0, "changeChecked", 0, CheckBox.class), isChecked);
      }
    });
    // These text views are bound only as fields with no listener, so none of them gets a view
    // field for unbind.
    target.tvDatabaseFiles = Utils.findRequiredViewAsType(source, R.id.tv_databases_files, "field 'tvDatabaseFiles'", TextView.class);
    target.tvImagesFiles = Utils.findRequiredViewAsType(source, R.id.tv_images_files, "field 'tvImagesFiles'", TextView.class);
    target.tvAudiosFiles = Utils.findRequiredViewAsType(source, R.id.tv_audios_files, "field 'tvAudiosFiles'", TextView.class);
    target.tvVideosFiles = Utils.findRequiredViewAsType(source, R.id.tv_videos_files, "field 'tvVideosFiles'", TextView.class);
    target.tvProfileFiles = Utils.findRequiredViewAsType(source, R.id.tv_profile_files, "field 'tvProfileFiles'", TextView.class);
    target.tvWallpapersFiles = Utils.findRequiredViewAsType(source, R.id.tv_wallpapers_files, "field 'tvWallpapersFiles'", TextView.class);
    target.tvVoicesFiles = Utils.findRequiredViewAsType(source, R.id.tv_voices_files, "field 'tvVoicesFiles'", TextView.class);
    target.tvDocumentsFiles = Utils.findRequiredViewAsType(source, R.id.tv_documents_files, "field 'tvDocumentsFiles'", TextView.class);
    target.tvPackage = Utils.findRequiredViewAsType(source, R.id.tv_package, "field 'tvPackage'", TextView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
    target.tvProcessing = Utils.findRequiredViewAsType(source, R.id.tv_processing, "field 'tvProcessing'", TextView.class);
    target.countFilesFound = Utils.findRequiredViewAsType(source, R.id.selected, "field 'countFilesFound'", TextView.class);
    // selectedLayout is bound as a plain View, with no cast.
    target.selectedLayout = Utils.findRequiredView(source, R.id.selected_layout, "field 'selectedLayout'");
    view = Utils.findRequiredView(source, R.id.whatsapp_button, "field 'whatsappButton' and method 'clean'");
    // The field is typed as TextView, but the click listener below is set on the untyped view kept
    // in view7f0a02db.
    target.whatsappButton = Utils.castView(view, R.id.whatsapp_button, "field 'whatsappButton'", TextView.class);
    view7f0a02db = view;
    // DebouncingOnClickListener ignores further clicks on any such listener until a posted reset
    // runs, so a fast double tap calls clean only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clean();
      }
    });
    // rl_back is bound only for its click handler. No activity field receives it, so only
    // view7f0a0204 refers to it.
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'back'");
    view7f0a0204 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    // Each remaining row opens its own screen. There is no row handler for databases, only its
    // checkbox.
    view = Utils.findRequiredView(source, R.id.ll_images, "method 'openImagesActivity'");
    view7f0a0168 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openImagesActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_audios, "method 'openAudiosActivity'");
    view7f0a015f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openAudiosActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_videos, "method 'openVideosActivity'");
    view7f0a0174 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openVideosActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_profile, "method 'openProfileActivity'");
    view7f0a016b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openProfileActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wallpapers, "method 'openWallpapersActivity'");
    view7f0a0176 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openWallpapersActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_voices, "method 'openVoicesActivity'");
    view7f0a0175 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openVoicesActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_documents, "method 'openDocumentsActivity'");
    view7f0a0166 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openDocumentsActivity();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local before clearing the field, so the activity fields can still be
    // nulled below.
    WhatsAppMainActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields drops its references to the view tree. Any code that
    // reaches these fields after unbind sees null.
    target.prDatabases = null;
    target.prImages = null;
    target.prAudios = null;
    target.prVideos = null;
    target.prProfile = null;
    target.prWallpapers = null;
    target.prVoices = null;
    target.prDocuments = null;
    target.checkDatabases = null;
    target.checkImages = null;
    target.checkAudios = null;
    target.checkVideos = null;
    target.checkProfile = null;
    target.checkWallpapers = null;
    target.checkVoices = null;
    target.checkDocuments = null;
    target.tvDatabaseFiles = null;
    target.tvImagesFiles = null;
    target.tvAudiosFiles = null;
    target.tvVideosFiles = null;
    target.tvProfileFiles = null;
    target.tvWallpapersFiles = null;
    target.tvVoicesFiles = null;
    target.tvDocumentsFiles = null;
    target.tvPackage = null;
    target.tvSize = null;
    target.tvSign = null;
    target.tvProcessing = null;
    target.countFilesFound = null;
    target.selectedLayout = null;
    target.whatsappButton = null;

    ((CompoundButton) view7f0a008e).setOnCheckedChangeListener(null);
    view7f0a008e = null;
    ((CompoundButton) view7f0a0091).setOnCheckedChangeListener(null);
    view7f0a0091 = null;
    ((CompoundButton) view7f0a008c).setOnCheckedChangeListener(null);
    view7f0a008c = null;
    ((CompoundButton) view7f0a0097).setOnCheckedChangeListener(null);
    view7f0a0097 = null;
    ((CompoundButton) view7f0a0094).setOnCheckedChangeListener(null);
    view7f0a0094 = null;
    ((CompoundButton) view7f0a0099).setOnCheckedChangeListener(null);
    view7f0a0099 = null;
    ((CompoundButton) view7f0a0098).setOnCheckedChangeListener(null);
    view7f0a0098 = null;
    ((CompoundButton) view7f0a0090).setOnCheckedChangeListener(null);
    view7f0a0090 = null;
    // Click listeners are detached the same way, and each view field is nulled right after its
    // listener is cleared.
    view7f0a02db.setOnClickListener(null);
    view7f0a02db = null;
    view7f0a0204.setOnClickListener(null);
    view7f0a0204 = null;
    view7f0a0168.setOnClickListener(null);
    view7f0a0168 = null;
    view7f0a015f.setOnClickListener(null);
    view7f0a015f = null;
    view7f0a0174.setOnClickListener(null);
    view7f0a0174 = null;
    view7f0a016b.setOnClickListener(null);
    view7f0a016b = null;
    view7f0a0176.setOnClickListener(null);
    view7f0a0176 = null;
    view7f0a0175.setOnClickListener(null);
    view7f0a0175 = null;
    view7f0a0166.setOnClickListener(null);
    view7f0a0166 = null;
  }
}
