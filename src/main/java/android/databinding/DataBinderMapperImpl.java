/*
 * Maps layout resource ids to binding objects and maps tag strings back to layout ids, for a
 * runtime that calls it through the DataBinderMapper type. getDataBinder picks a binding class
 * from the layout id alone. It then checks that the passed view's tag is exactly "layout/<name>_0"
 * for that layout, and only then builds the binding around the view. getLayoutId runs the same
 * table backwards, from tag string to layout id, and convertBrIdToString turns a numeric variable
 * id into a name from a fixed array. Nothing is stored per instance, so calls can come in any
 * order. Each call returns a result, returns a null or 0 sentinel for unknown input, or throws
 * when a known layout id meets a missing or wrong tag.
 */
package android.databinding;

import android.view.View;

import com.obnotix.yp.binding.ListItemGiftBinding;
import com.obnotix.yp.binding.MainActivityBinding;
import com.obnotix.yp.binding.TitleFragmentBinding;
import com.obnotix.yp.binding.MineApplyBinding;
import com.obnotix.yp.binding.MineUploadBinding;
import com.obnotix.yp.binding.VideoItemBinding;
import com.obnotix.yp.binding.SimpleFragmentBinding;
import com.obnotix.yp.binding.BdActivitySearchBinding;
import com.obnotix.yp.binding.ActivitySignInBinding;
import com.obnotix.yp.binding.BdActivityYipaiBalanceBinding;
import com.obnotix.yp.binding.BdCommentPopupwindowBinding;
import com.obnotix.yp.binding.BdDialogActivityHtmlBinding;
import com.obnotix.yp.binding.BdDialogBaseBinding;
import com.obnotix.yp.binding.BdDialogCantUploadImageBinding;
import com.obnotix.yp.binding.BdDialogGiftReceivedBinding;
import com.obnotix.yp.binding.BdDialogPayBinding;
import com.obnotix.yp.binding.BdDialogSearchEmpityBinding;
import com.obnotix.yp.binding.BdDialogVoteSucessBinding;
import com.obnotix.yp.binding.BdDialogYpBalanceBinding;
import com.obnotix.yp.binding.BdFragemntCommentBottomBinding;
import com.obnotix.yp.binding.CommentBinding;
import com.obnotix.yp.binding.RankingFootBinding;
import com.obnotix.yp.binding.BdFragmentHeadHitListBinding;
import com.obnotix.yp.binding.MineFragmentBinding;
import com.obnotix.yp.binding.YipaiBalanceBinding;
import com.obnotix.yp.binding.HomeFragmentBinding;
import com.obnotix.yp.binding.BannerTabsBinding;
import com.obnotix.yp.binding.GiftPayBinding;
import com.obnotix.yp.binding.ContainerBinding;
import com.obnotix.yp.binding.EmptyBannerBinding;
import com.obnotix.yp.binding.ShowCaseBinding;
import com.obnotix.yp.binding.BdFragmentVideoEmptyView2Binding;
import com.obnotix.yp.binding.GifBinding;
import com.obnotix.yp.binding.BdImageDetailsBinding;
import com.obnotix.yp.binding.BdPopActivityHtmlBinding;
import com.obnotix.yp.binding.BdPopwindowChoseGiftBinding;
import com.obnotix.yp.binding.BdRecyclerviewHeadviewCommentBinding;
import com.obnotix.yp.binding.BdRecyclerviewHeadviewCropsVideoInfoBinding;
import com.obnotix.yp.binding.BdRecyclerviewHeadviewHotVideosBinding;
import com.obnotix.yp.binding.BdRecyclerviewHeadviewSelectionBinding;
import com.obnotix.yp.binding.BdRecyclerviewHeadviewVideoInfoBinding;
import com.obnotix.yp.binding.BdRecyclerviewItemApplyListBinding;
import com.obnotix.yp.binding.BdRecyclerviewItemAttentionBinding;
import com.obnotix.yp.binding.BdRecyclerviewItemClanFightBinding;
import com.obnotix.yp.binding.BdRecyclerviewItemContributionBinding;
import com.obnotix.yp.binding.BdRecyclerviewItemGiftBinding;
import com.obnotix.yp.binding.BdRecyclerviewItemMessageBinding;
import com.obnotix.yp.binding.BdRecyclerviewItemOutHitListBinding;
import com.obnotix.yp.binding.ProductionItemBinding;
import com.obnotix.yp.binding.ReplyItemBinding;
import com.obnotix.yp.binding.BdRecyclerviewItemSearchBinding;
import com.obnotix.yp.binding.BdRecyclerviewItemTopicBinding;
import com.obnotix.yp.binding.BdRecyclerviewItemUploadListBinding;
import com.obnotix.yp.binding.BdRecyclerviewItemUserCommentBinding;
import com.obnotix.yp.binding.AcShowBinding;
import com.obnotix.yp.binding.BdRecyclerviewItemUserVideoBinding;
import com.obnotix.yp.binding.BdRecyclerviewItemVotesListBinding;
import com.obnotix.yp.binding.CommentPopupBinding;
import com.obnotix.yp.binding.DialogInputBinding;
import com.obnotix.yp.binding.DialogPayBinding;
import com.obnotix.yp.binding.DialogSearchEmpityBinding;
import com.obnotix.yp.binding.DialogYpBalanceBinding;
import com.obnotix.yp.binding.FragemntCommentBottomBinding;
import com.obnotix.yp.binding.FragmemtHitListBinding;
import com.obnotix.yp.binding.FragmemtMineBinding;
import com.obnotix.yp.binding.FragmemtRecommendBinding;
import com.obnotix.yp.binding.FragmemtRecommendTitleBinding;
import com.obnotix.yp.binding.CommentDetailsBinding;
import com.obnotix.yp.binding.FragmentHeadHitListBinding;
import com.obnotix.yp.binding.FragmentHitListTitleBinding;
import com.obnotix.yp.binding.BannerTabsBinding2;
import com.obnotix.yp.binding.ContainerBinding2;
import com.obnotix.yp.binding.EmptyHeadBinding;
import com.obnotix.yp.binding.TitleBarBinding;
import com.obnotix.yp.binding.HomeProfileBinding;
import com.obnotix.yp.binding.SignTabsBinding;
import com.obnotix.yp.binding.NoWifiCoverBinding;
import com.obnotix.yp.binding.ActivityHtmlBinding;
import com.obnotix.yp.binding.PopupGiftBinding;
import com.obnotix.yp.binding.SharePopupBinding;
import com.obnotix.yp.binding.RecyclerviewHeadviewCommentBinding;
import com.obnotix.yp.binding.AcUploadVideoBinding;
import com.obnotix.yp.binding.RecyclerviewHeadviewCropsVideoInfoBinding;
import com.obnotix.yp.binding.CropsVideoEmptyBinding;
import com.obnotix.yp.binding.RecyclerviewHeadviewHotVideosBackBinding;
import com.obnotix.yp.binding.HeadViewBinding;
import com.obnotix.yp.binding.RecyclerviewHeadviewSearchBinding;
import com.obnotix.yp.binding.RecyclerviewHeadviewVideoInfoBinding;
import com.obnotix.yp.binding.ItemApplyListBinding;
import com.obnotix.yp.binding.ItemAttentionBinding;
import com.obnotix.yp.binding.VideoItemBinding2;
import com.obnotix.yp.binding.ClanFightItemBinding;
import com.obnotix.yp.binding.ContributionItemBinding;
import com.obnotix.yp.binding.GiftItemBinding;
import com.obnotix.yp.binding.RecyclerviewItemHitListBinding;
import com.obnotix.yp.binding.RecyclerviewItemLocalVideoBinding;
import com.obnotix.yp.binding.RecyclerviewItemMessageBinding;
import com.obnotix.yp.binding.HitListItemBinding;
import com.obnotix.yp.binding.RecyclerviewItemReplyCommentBinding;
import com.obnotix.yp.binding.RecyclerviewItemSearchBinding;
import com.obnotix.yp.binding.RecyclerviewItemTestBinding;
import com.obnotix.yp.binding.VideoTagItemBinding;
import com.obnotix.yp.binding.MyProfileBinding;
import com.obnotix.yp.binding.CommentItemBinding;
import com.obnotix.yp.binding.VideoGridItemBinding;
import com.obnotix.yp.binding.VideoClassifyItemBinding;
import com.obnotix.yp.binding.ClickableLayoutBinding;
import com.obnotix.yp.binding.MainFragmentBinding;
import com.obnotix.yp.binding.VideoCoverBinding;
import com.obnotix.yp.binding.TitleFragmentBinding2;
import com.obnotix.yp.binding.WebViewBinding;
import com.obnotix.yp.binding.ClanFightTabBinding;
import com.obnotix.yp.binding.TitleFragmentAltBinding;
import com.obnotix.yp.binding.TitleFragmentOtherBinding;
import com.obnotix.yp.binding.MineApplyTabBinding;
import com.obnotix.yp.binding.ActivityMineUploadBinding;
import com.obnotix.yp.binding.ActivitySearchBinding;
import com.obnotix.yp.binding.ActivitySignBinding;
import com.obnotix.yp.binding.BdAcLocalVideoChoseBinding;
import com.obnotix.yp.binding.BdAcPayBinding;
import com.obnotix.yp.binding.ActivityShowBigBinding;
import com.obnotix.yp.binding.ImageSkimBinding;
import com.obnotix.yp.binding.PublishFormBinding;
import com.obnotix.yp.binding.FragmentHostBinding;
import com.obnotix.yp.binding.WebViewBinding2;
import com.obnotix.yp.binding.ImageViewerBinding;
import com.obnotix.yp.binding.TabPagerBinding;
import com.obnotix.yp.binding.FragmentScreenBinding;

/**
 * Package-private, so only code in the android.databinding package can name it directly. It
 * declares no instance fields, and the only shared data it reads is the static key array in the
 * nested InnerBrLookup class. The JVM initializes that nested class on first use of its field, not
 * when this class loads.
 */
class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Takes no arguments and sets nothing, so any number of mappers can be created and they all
   * behave identically.
   */
  public DataBinderMapperImpl() {
  }

  /**
   * Chooses the binding class from layoutId alone and uses the view only for its tag and as a
   * constructor argument. An unknown layoutId returns null without reading the view. A known id
   * with a null tag throws RuntimeException, and a known id with any tag other than its own
   * "layout/<name>_0" string throws IllegalArgumentException. The tag is read from the passed view
   * itself, not from any child, so the caller must pass the view that carries the layout tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Java requires case labels to be compile-time constants with distinct values, so two layout
    // ids with the same int would stop this switch from compiling rather than share a branch.
    // Every branch ends in a return or a throw, so none falls through into the next case.
    switch(layoutId) {
        // ac_upload_video is one of the layouts whose binding class is named after it, but many
        // below are not. The case label, not a naming pattern, decides which class a layout gets,
        // so renaming a binding class means changing both its constructor call here and its
        // import.
        case com.obnotix.yp.R.layout.ac_upload_video: {
          // getTag returns whatever Object was set on the view, of any type. This code only ever
          // compares it through equals on a string literal and never casts it.
          Object tag = view.getTag();
          // The null test comes before the string comparison so that an untagged view gets its own
          // RuntimeException. Without it, the equals test below would still reject null, but as an
          // invalid tag reporting "Received: null".
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          // The literal is the receiver of equals, so a non-String tag simply yields false and
          // throws no ClassCastException. Example: a view tagged "layout/ac_upload_video_test_0"
          // passed with R.layout.ac_upload_video fails here, because after the shared
          // "layout/ac_upload_video_" the strings go on with "test" versus "0".
          if (!"layout/ac_upload_video_0".equals(tag)) {
            // Concatenating the tag into the message calls its toString, so a non-String tag
            // appears in the message in whatever form its own toString gives.
            throw new IllegalArgumentException("The tag for ac_upload_video is invalid. Received: " + tag);
          }
          // The caller's bindingComponent goes straight to the constructor. This mapper neither
          // inspects it nor keeps a reference.
          return new AcUploadVideoBinding(bindingComponent, view);
        }
        // ac_upload_video_test gets ClickableLayoutBinding, a class name with nothing in common
        // with the layout name. Searching the code for the layout name finds this branch, not the
        // class, so this switch is the link between them.
        case com.obnotix.yp.R.layout.ac_upload_video_test: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          // This literal and ac_upload_video's both begin with "layout/ac_upload_video_", but
          // equals needs the whole string to match, so a shared beginning never lets one layout's
          // view through under the other's id.
          if (!"layout/ac_upload_video_test_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for ac_upload_video_test is invalid. Received: " + tag);
          }
          return new ClickableLayoutBinding(bindingComponent, view);
        }
        // ac_video_main builds MainFragmentBinding, while bd_activity_main below builds
        // MainActivityBinding. The method's declared return type is ViewDataBinding, so a caller
        // that casts the result must cast to the class of the layout id it passed, or the cast
        // throws ClassCastException.
        case com.obnotix.yp.R.layout.ac_video_main: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/ac_video_main_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for ac_video_main is invalid. Received: " + tag);
          }
          return new MainFragmentBinding(bindingComponent, view);
        }
        // ac_video_play builds VideoCoverBinding, while layout_video_cover, further down, builds
        // NoWifiCoverBinding. Class names are no guide to which layout they serve, so check this
        // table to find the binding a layout gets.
        case com.obnotix.yp.R.layout.ac_video_play: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/ac_video_play_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for ac_video_play is invalid. Received: " + tag);
          }
          return new VideoCoverBinding(bindingComponent, view);
        }
        // activity_attention and bd_activity_attention are separate ids with separate tags and
        // separate classes: TitleFragmentBinding2 here and FragmentHostBinding for the bd_ one.
        case com.obnotix.yp.R.layout.activity_attention: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/activity_attention_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for activity_attention is invalid. Received: " + tag);
          }
          return new TitleFragmentBinding2(bindingComponent, view);
        }
        // Two banner web layouts get two classes: WebViewBinding here and WebViewBinding2 for
        // bd_activity_banner_web. A view inflated from either one, passed with the other's id,
        // fails the tag comparison.
        case com.obnotix.yp.R.layout.activity_banner_web: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/activity_banner_web_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for activity_banner_web is invalid. Received: " + tag);
          }
          return new WebViewBinding(bindingComponent, view);
        }
        case com.obnotix.yp.R.layout.activity_message: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/activity_message_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for activity_message is invalid. Received: " + tag);
          }
          // activity_message maps to TitleFragmentOtherBinding. bd_activity_message maps to
          // TitleFragmentBinding, so a view from one is rejected under the other's id.
          return new TitleFragmentOtherBinding(bindingComponent, view);
        }
        case com.obnotix.yp.R.layout.activity_mine_apply: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/activity_mine_apply_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for activity_mine_apply is invalid. Received: " + tag);
          }
          // activity_mine_apply binds to MineApplyTabBinding, while bd_activity_mine_apply binds
          // to MineApplyBinding.
          return new MineApplyTabBinding(bindingComponent, view);
        }
        // activity_mine_upload builds ActivityMineUploadBinding, and its bd_ counterpart builds
        // MineUploadBinding. Example: a view tagged "layout/activity_mine_upload_0" passed with
        // R.layout.bd_activity_mine_upload is rejected with IllegalArgumentException, because that
        // branch expects "layout/bd_activity_mine_upload_0".
        case com.obnotix.yp.R.layout.activity_mine_upload: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/activity_mine_upload_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for activity_mine_upload is invalid. Received: " + tag);
          }
          return new ActivityMineUploadBinding(bindingComponent, view);
        }
        // bd_ac_local_video_chose builds BdAcLocalVideoChoseBinding, while the unprefixed
        // ac_local_video_chose, near the end of the switch, builds ListItemGiftBinding. The two
        // share no class.
        case com.obnotix.yp.R.layout.bd_ac_local_video_chose: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/bd_ac_local_video_chose_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for bd_ac_local_video_chose is invalid. Received: " + tag);
          }
          return new BdAcLocalVideoChoseBinding(bindingComponent, view);
        }
        // bd_ac_pay builds BdAcPayBinding, and the unprefixed ac_pay builds GiftPayBinding.
        // Example: R.layout.bd_ac_pay with a view tagged "layout/bd_ac_pay_0" returns a
        // BdAcPayBinding, and the same view passed with R.layout.ac_pay throws
        // IllegalArgumentException.
        case com.obnotix.yp.R.layout.bd_ac_pay: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/bd_ac_pay_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for bd_ac_pay is invalid. Received: " + tag);
          }
          return new BdAcPayBinding(bindingComponent, view);
        }
        // bd_ac_show builds ActivityShowBigBinding and ac_show builds AcShowBinding. Here the
        // prefixed layout gets the class whose name lacks any Bd part.
        case com.obnotix.yp.R.layout.bd_ac_show: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/bd_ac_show_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for bd_ac_show is invalid. Received: " + tag);
          }
          return new ActivityShowBigBinding(bindingComponent, view);
        }
        // bd_ac_skim_images has no unprefixed ac_skim_images case in this table, so
        // ImageSkimBinding is reached only through this id and the tag
        // "layout/bd_ac_skim_images_0".
        case com.obnotix.yp.R.layout.bd_ac_skim_images: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/bd_ac_skim_images_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for bd_ac_skim_images is invalid. Received: " + tag);
          }
          return new ImageSkimBinding(bindingComponent, view);
        }
        // bd_ac_upload_production builds PublishFormBinding. It is a different layout from
        // ac_upload_video, with its own tag, so the two branches never accept each other's views.
        case com.obnotix.yp.R.layout.bd_ac_upload_production: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/bd_ac_upload_production_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for bd_ac_upload_production is invalid. Received: " + tag);
          }
          return new PublishFormBinding(bindingComponent, view);
        }
        // The tag is the only thing this branch checks. Neither this branch nor
        // activity_attention's inspects the view's class or children, so a view that carries the
        // right tag string is handed to FragmentHostBinding whatever else it contains.
        case com.obnotix.yp.R.layout.bd_activity_attention: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/bd_activity_attention_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for bd_activity_attention is invalid. Received: " + tag);
          }
          return new FragmentHostBinding(bindingComponent, view);
        }
        // bd_activity_banner_web pairs with WebViewBinding2. Because getLayoutId maps
        // "layout/bd_activity_banner_web_0" back to this id, resolving that tag and calling
        // getDataBinder with the result always yields WebViewBinding2 for a view tagged that way.
        case com.obnotix.yp.R.layout.bd_activity_banner_web: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/bd_activity_banner_web_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for bd_activity_banner_web is invalid. Received: " + tag);
          }
          return new WebViewBinding2(bindingComponent, view);
        }
        // bd_activity_big_imageview builds ImageViewerBinding and has no unprefixed counterpart in
        // this table.
        case com.obnotix.yp.R.layout.bd_activity_big_imageview: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/bd_activity_big_imageview_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for bd_activity_big_imageview is invalid. Received: " + tag);
          }
          return new ImageViewerBinding(bindingComponent, view);
        }
        // bd_activity_clan_fight builds TabPagerBinding, and the unprefixed activity_clan_fight
        // builds ClanFightTabBinding. The row layouts bd_recyclerview_item_clan_fight and
        // recyclerview_item_clan_fight are further, separate entries.
        case com.obnotix.yp.R.layout.bd_activity_clan_fight: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/bd_activity_clan_fight_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for bd_activity_clan_fight is invalid. Received: " + tag);
          }
          return new TabPagerBinding(bindingComponent, view);
        }
        // bd_activity_fans builds FragmentScreenBinding, and the unprefixed activity_fans builds
        // TitleFragmentAltBinding.
        case com.obnotix.yp.R.layout.bd_activity_fans: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/bd_activity_fans_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for bd_activity_fans is invalid. Received: " + tag);
          }
          return new FragmentScreenBinding(bindingComponent, view);
        }
        // bd_activity_main has no unprefixed activity_main case here, so MainActivityBinding comes
        // only from this id.
        case com.obnotix.yp.R.layout.bd_activity_main: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/bd_activity_main_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for bd_activity_main is invalid. Received: " + tag);
          }
          return new MainActivityBinding(bindingComponent, view);
        }
        case com.obnotix.yp.R.layout.bd_activity_message: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/bd_activity_message_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for bd_activity_message is invalid. Received: " + tag);
          }
          return new TitleFragmentBinding(bindingComponent, view);
        }
        case com.obnotix.yp.R.layout.bd_activity_mine_apply: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/bd_activity_mine_apply_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for bd_activity_mine_apply is invalid. Received: " + tag);
          }
          return new MineApplyBinding(bindingComponent, view);
        }
        // The second of the mine_upload pair: only a view tagged exactly
        // "layout/bd_activity_mine_upload_0" reaches the MineUploadBinding constructor.
        case com.obnotix.yp.R.layout.bd_activity_mine_upload: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/bd_activity_mine_upload_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for bd_activity_mine_upload is invalid. Received: " + tag);
          }
          return new MineUploadBinding(bindingComponent, view);
        }
        // bd_activity_production builds VideoItemBinding, while recyclerview_item_child builds
        // VideoItemBinding2. Despite the similar class names, the two are reached from unrelated
        // layout ids.
        case com.obnotix.yp.R.layout.bd_activity_production: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/bd_activity_production_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for bd_activity_production is invalid. Received: " + tag);
          }
          return new VideoItemBinding(bindingComponent, view);
        }
        // bd_activity_remaining_votes builds SimpleFragmentBinding. No other case in the switch
        // constructs that class.
        case com.obnotix.yp.R.layout.bd_activity_remaining_votes: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/bd_activity_remaining_votes_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for bd_activity_remaining_votes is invalid. Received: " + tag);
          }
          return new SimpleFragmentBinding(bindingComponent, view);
        }
        // bd_activity_search builds BdActivitySearchBinding and activity_search builds
        // ActivitySearchBinding. The search row and header layouts further down are separate
        // entries with their own classes.
        case com.obnotix.yp.R.layout.bd_activity_search: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/bd_activity_search_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for bd_activity_search is invalid. Received: " + tag);
          }
          return new BdActivitySearchBinding(bindingComponent, view);
        }
        // bd_activity_sign builds ActivitySignInBinding, and the unprefixed activity_sign builds
        // ActivitySignBinding. The class names differ only by "In", so check which one a cast
        // expects.
        case com.obnotix.yp.R.layout.bd_activity_sign: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/bd_activity_sign_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for bd_activity_sign is invalid. Received: " + tag);
          }
          return new ActivitySignInBinding(bindingComponent, view);
        }
        // Two yipai_balance layouts with distinct classes: bd_activity_yipai_balance builds
        // BdActivityYipaiBalanceBinding, and bd_fragment_mine_yipai_balance builds
        // YipaiBalanceBinding.
        case com.obnotix.yp.R.layout.bd_activity_yipai_balance: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/bd_activity_yipai_balance_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for bd_activity_yipai_balance is invalid. Received: " + tag);
          }
          return new BdActivityYipaiBalanceBinding(bindingComponent, view);
        }
        // bd_comment_popupwindow builds BdCommentPopupwindowBinding, and the unprefixed
        // comment_popupwindow builds CommentPopupBinding.
        case com.obnotix.yp.R.layout.bd_comment_popupwindow: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/bd_comment_popupwindow_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for bd_comment_popupwindow is invalid. Received: " + tag);
          }
          return new BdCommentPopupwindowBinding(bindingComponent, view);
        }
        // Three html layouts have three separate entries. bd_dialog_activity_html builds
        // BdDialogActivityHtmlBinding, bd_pop_activity_html builds BdPopActivityHtmlBinding, and
        // pop_activity_html builds ActivityHtmlBinding.
        case com.obnotix.yp.R.layout.bd_dialog_activity_html: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/bd_dialog_activity_html_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for bd_dialog_activity_html is invalid. Received: " + tag);
          }
          return new BdDialogActivityHtmlBinding(bindingComponent, view);
        }
        // bd_dialog_base has no unprefixed dialog_base case here, so BdDialogBaseBinding is
        // reachable only through this id.
        case com.obnotix.yp.R.layout.bd_dialog_base: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/bd_dialog_base_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for bd_dialog_base is invalid. Received: " + tag);
          }
          return new BdDialogBaseBinding(bindingComponent, view);
        }
        // bd_dialog_cant_upload_image likewise has a single entry. The tag literal must repeat the
        // id name character for character, because equals does no normalization of case or
        // separators.
        case com.obnotix.yp.R.layout.bd_dialog_cant_upload_image: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/bd_dialog_cant_upload_image_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for bd_dialog_cant_upload_image is invalid. Received: " + tag);
          }
          return new BdDialogCantUploadImageBinding(bindingComponent, view);
        }
        // bd_dialog_gift_received builds BdDialogGiftReceivedBinding. Example: a tag of
        // "layout/bd_dialog_gift_received_1" fails here, since only the "_0" suffix is accepted.
        case com.obnotix.yp.R.layout.bd_dialog_gift_received: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/bd_dialog_gift_received_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for bd_dialog_gift_received is invalid. Received: " + tag);
          }
          return new BdDialogGiftReceivedBinding(bindingComponent, view);
        }
        // bd_dialog_pay builds BdDialogPayBinding and dialog_pay builds DialogPayBinding.
        // bd_ac_pay and ac_pay are two further pay layouts, each with its own class.
        case com.obnotix.yp.R.layout.bd_dialog_pay: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/bd_dialog_pay_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for bd_dialog_pay is invalid. Received: " + tag);
          }
          return new BdDialogPayBinding(bindingComponent, view);
        }
        // The id and tag keep the spelling "empity" exactly. A view whose tag spells it
        // differently is rejected, because the comparison is exact.
        case com.obnotix.yp.R.layout.bd_dialog_search_empity: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/bd_dialog_search_empity_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for bd_dialog_search_empity is invalid. Received: " + tag);
          }
          return new BdDialogSearchEmpityBinding(bindingComponent, view);
        }
        // The tag literal here likewise repeats the id's own spelling "sucess". Changing the
        // spelling on one side only would make every view of this layout fail the check.
        case com.obnotix.yp.R.layout.bd_dialog_vote_sucess: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/bd_dialog_vote_sucess_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for bd_dialog_vote_sucess is invalid. Received: " + tag);
          }
          return new BdDialogVoteSucessBinding(bindingComponent, view);
        }
        // bd_dialog_yp_balance builds BdDialogYpBalanceBinding and dialog_yp_balance builds
        // DialogYpBalanceBinding. The two yipai_balance layouts above are separate ids again.
        case com.obnotix.yp.R.layout.bd_dialog_yp_balance: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/bd_dialog_yp_balance_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for bd_dialog_yp_balance is invalid. Received: " + tag);
          }
          return new BdDialogYpBalanceBinding(bindingComponent, view);
        }
        // bd_fragemnt_comment_bottom and fragemnt_comment_bottom both use the spelling "fragemnt",
        // in their ids and in their tag literals. They build BdFragemntCommentBottomBinding and
        // FragemntCommentBottomBinding.
        case com.obnotix.yp.R.layout.bd_fragemnt_comment_bottom: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/bd_fragemnt_comment_bottom_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for bd_fragemnt_comment_bottom is invalid. Received: " + tag);
          }
          return new BdFragemntCommentBottomBinding(bindingComponent, view);
        }
        // bd_fragment_comment_details builds CommentBinding, while fragment_comment_details builds
        // CommentDetailsBinding. Here the bd_ layout has the shorter class name.
        case com.obnotix.yp.R.layout.bd_fragment_comment_details: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/bd_fragment_comment_details_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for bd_fragment_comment_details is invalid. Received: " + tag);
          }
          return new CommentBinding(bindingComponent, view);
        }
        // bd_fragment_foot_buttom_hit_list builds RankingFootBinding and has no unprefixed
        // counterpart in this table.
        case com.obnotix.yp.R.layout.bd_fragment_foot_buttom_hit_list: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/bd_fragment_foot_buttom_hit_list_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for bd_fragment_foot_buttom_hit_list is invalid. Received: " + tag);
          }
          return new RankingFootBinding(bindingComponent, view);
        }
        // bd_fragment_head_hit_list builds BdFragmentHeadHitListBinding, and
        // fragment_head_hit_list builds FragmentHeadHitListBinding. Those two classes differ only
        // by the Bd prefix.
        case com.obnotix.yp.R.layout.bd_fragment_head_hit_list: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/bd_fragment_head_hit_list_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for bd_fragment_head_hit_list is invalid. Received: " + tag);
          }
          return new BdFragmentHeadHitListBinding(bindingComponent, view);
        }
        // bd_fragment_mine builds MineFragmentBinding. Its closest unprefixed id is spelled
        // fragmemt_mine and builds FragmemtMineBinding, so a search for "fragment_mine" will not
        // find that other entry.
        case com.obnotix.yp.R.layout.bd_fragment_mine: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/bd_fragment_mine_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for bd_fragment_mine is invalid. Received: " + tag);
          }
          return new MineFragmentBinding(bindingComponent, view);
        }
        // bd_fragment_mine_yipai_balance builds YipaiBalanceBinding. If its tag were
        // "layout/bd_activity_yipai_balance_0", this branch would throw, even though both layouts
        // end in yipai_balance.
        case com.obnotix.yp.R.layout.bd_fragment_mine_yipai_balance: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/bd_fragment_mine_yipai_balance_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for bd_fragment_mine_yipai_balance is invalid. Received: " + tag);
          }
          return new YipaiBalanceBinding(bindingComponent, view);
        }
        // bd_fragment_production_topic builds HomeFragmentBinding, and fragment_video_topic builds
        // SignTabsBinding. Neither class name reflects its layout, so this table is the only
        // record of the pairing.
        case com.obnotix.yp.R.layout.bd_fragment_production_topic: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/bd_fragment_production_topic_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for bd_fragment_production_topic is invalid. Received: " + tag);
          }
          return new HomeFragmentBinding(bindingComponent, view);
        }
        // Three recommend layouts, three classes: bd_fragment_recommend builds ContainerBinding,
        // fragment_recommend builds ContainerBinding2, and fragmemt_recommend builds
        // FragmemtRecommendBinding.
        case com.obnotix.yp.R.layout.bd_fragment_recommend: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/bd_fragment_recommend_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for bd_fragment_recommend is invalid. Received: " + tag);
          }
          return new ContainerBinding(bindingComponent, view);
        }
        // The banner-head pair splits as BannerTabsBinding for this bd_ id and BannerTabsBinding2
        // for fragment_recommend_banner_head.
        case com.obnotix.yp.R.layout.bd_fragment_recommend_banner_head: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/bd_fragment_recommend_banner_head_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for bd_fragment_recommend_banner_head is invalid. Received: " + tag);
          }
          return new BannerTabsBinding(bindingComponent, view);
        }
        // bd_fragment_recommend_empty_view builds EmptyBannerBinding, while
        // fragment_recommend_empty_view builds EmptyHeadBinding.
        case com.obnotix.yp.R.layout.bd_fragment_recommend_empty_view: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/bd_fragment_recommend_empty_view_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for bd_fragment_recommend_empty_view is invalid. Received: " + tag);
          }
          return new EmptyBannerBinding(bindingComponent, view);
        }
        // bd_fragment_upload_head builds ShowCaseBinding. It is the only upload_head layout in
        // this table.
        case com.obnotix.yp.R.layout.bd_fragment_upload_head: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/bd_fragment_upload_head_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for bd_fragment_upload_head is invalid. Received: " + tag);
          }
          return new ShowCaseBinding(bindingComponent, view);
        }
        // bd_fragment_video_empty_view2 builds BdFragmentVideoEmptyView2Binding, while the
        // unprefixed fragment_video_empty_view2 builds HomeProfileBinding. The trailing "2" is
        // part of the id and must appear in the tag before "_0".
        case com.obnotix.yp.R.layout.bd_fragment_video_empty_view2: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/bd_fragment_video_empty_view2_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for bd_fragment_video_empty_view2 is invalid. Received: " + tag);
          }
          return new BdFragmentVideoEmptyView2Binding(bindingComponent, view);
        }
        // bd_gif_container builds GifBinding. It has a single entry, reachable only with the tag
        // "layout/bd_gif_container_0".
        case com.obnotix.yp.R.layout.bd_gif_container: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/bd_gif_container_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for bd_gif_container is invalid. Received: " + tag);
          }
          return new GifBinding(bindingComponent, view);
        }
        // bd_image_details builds BdImageDetailsBinding. As in every branch, the binding
        // constructor runs only after both tag checks pass, so a bad tag never leaves a half-built
        // binding behind.
        case com.obnotix.yp.R.layout.bd_image_details: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/bd_image_details_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for bd_image_details is invalid. Received: " + tag);
          }
          return new BdImageDetailsBinding(bindingComponent, view);
        }
        // bd_pop_activity_html builds BdPopActivityHtmlBinding. The unprefixed pop_activity_html
        // builds ActivityHtmlBinding, which is a different class from this one.
        case com.obnotix.yp.R.layout.bd_pop_activity_html: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/bd_pop_activity_html_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for bd_pop_activity_html is invalid. Received: " + tag);
          }
          return new BdPopActivityHtmlBinding(bindingComponent, view);
        }
        // bd_popwindow_chose_gift builds BdPopwindowChoseGiftBinding, and popwindow_chose_gift
        // builds PopupGiftBinding.
        case com.obnotix.yp.R.layout.bd_popwindow_chose_gift: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/bd_popwindow_chose_gift_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for bd_popwindow_chose_gift is invalid. Received: " + tag);
          }
          return new BdPopwindowChoseGiftBinding(bindingComponent, view);
        }
        // The bd_recyclerview_headview_ group each build a Bd-prefixed class named after the
        // layout. Their unprefixed counterparts further down mostly do too, except hot_videos,
        // which builds HeadViewBinding.
        case com.obnotix.yp.R.layout.bd_recyclerview_headview_comment: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/bd_recyclerview_headview_comment_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for bd_recyclerview_headview_comment is invalid. Received: " + tag);
          }
          return new BdRecyclerviewHeadviewCommentBinding(bindingComponent, view);
        }
        // bd_recyclerview_headview_crops_video_info builds
        // BdRecyclerviewHeadviewCropsVideoInfoBinding. The matching empty-state layout exists only
        // in the unprefixed form, spelled crops_video_mepty.
        case com.obnotix.yp.R.layout.bd_recyclerview_headview_crops_video_info: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/bd_recyclerview_headview_crops_video_info_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for bd_recyclerview_headview_crops_video_info is invalid. Received: " + tag);
          }
          return new BdRecyclerviewHeadviewCropsVideoInfoBinding(bindingComponent, view);
        }
        // bd_recyclerview_headview_hot_videos builds BdRecyclerviewHeadviewHotVideosBinding. The
        // unprefixed hot_videos layout builds HeadViewBinding, and hot_videos_back is a third,
        // separate entry.
        case com.obnotix.yp.R.layout.bd_recyclerview_headview_hot_videos: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/bd_recyclerview_headview_hot_videos_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for bd_recyclerview_headview_hot_videos is invalid. Received: " + tag);
          }
          return new BdRecyclerviewHeadviewHotVideosBinding(bindingComponent, view);
        }
        // bd_recyclerview_headview_selection has no unprefixed counterpart here.
        // recyclerview_headview_search, further down, exists only in unprefixed form.
        case com.obnotix.yp.R.layout.bd_recyclerview_headview_selection: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/bd_recyclerview_headview_selection_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for bd_recyclerview_headview_selection is invalid. Received: " + tag);
          }
          return new BdRecyclerviewHeadviewSelectionBinding(bindingComponent, view);
        }
        // bd_recyclerview_headview_video_info builds BdRecyclerviewHeadviewVideoInfoBinding.
        // Example: getLayoutId("layout/bd_recyclerview_headview_video_info_0") returns this id,
        // and a view with that tag passed back in lands here.
        case com.obnotix.yp.R.layout.bd_recyclerview_headview_video_info: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/bd_recyclerview_headview_video_info_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for bd_recyclerview_headview_video_info is invalid. Received: " + tag);
          }
          return new BdRecyclerviewHeadviewVideoInfoBinding(bindingComponent, view);
        }
        // The bd_recyclerview_item_ group begins here. Most members build a Bd-prefixed class
        // named after the layout, with production and reply_comment as the exceptions.
        case com.obnotix.yp.R.layout.bd_recyclerview_item_apply_list: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/bd_recyclerview_item_apply_list_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for bd_recyclerview_item_apply_list is invalid. Received: " + tag);
          }
          return new BdRecyclerviewItemApplyListBinding(bindingComponent, view);
        }
        // bd_recyclerview_item_attention builds BdRecyclerviewItemAttentionBinding, while the
        // unprefixed recyclerview_item_attention builds ItemAttentionBinding.
        case com.obnotix.yp.R.layout.bd_recyclerview_item_attention: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/bd_recyclerview_item_attention_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for bd_recyclerview_item_attention is invalid. Received: " + tag);
          }
          return new BdRecyclerviewItemAttentionBinding(bindingComponent, view);
        }
        // bd_recyclerview_item_clan_fight builds BdRecyclerviewItemClanFightBinding, and
        // recyclerview_item_clan_fight builds ClanFightItemBinding.
        case com.obnotix.yp.R.layout.bd_recyclerview_item_clan_fight: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/bd_recyclerview_item_clan_fight_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for bd_recyclerview_item_clan_fight is invalid. Received: " + tag);
          }
          return new BdRecyclerviewItemClanFightBinding(bindingComponent, view);
        }
        // bd_recyclerview_item_contribution builds BdRecyclerviewItemContributionBinding, and
        // recyclerview_item_contribution builds ContributionItemBinding.
        case com.obnotix.yp.R.layout.bd_recyclerview_item_contribution: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/bd_recyclerview_item_contribution_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for bd_recyclerview_item_contribution is invalid. Received: " + tag);
          }
          return new BdRecyclerviewItemContributionBinding(bindingComponent, view);
        }
        // bd_recyclerview_item_gift builds BdRecyclerviewItemGiftBinding, while
        // recyclerview_item_gift builds GiftItemBinding. ListItemGiftBinding belongs to
        // ac_local_video_chose, not to either gift row.
        case com.obnotix.yp.R.layout.bd_recyclerview_item_gift: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/bd_recyclerview_item_gift_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for bd_recyclerview_item_gift is invalid. Received: " + tag);
          }
          return new BdRecyclerviewItemGiftBinding(bindingComponent, view);
        }
        // bd_recyclerview_item_message builds BdRecyclerviewItemMessageBinding, and
        // recyclerview_item_message builds RecyclerviewItemMessageBinding. The two class names
        // differ only by the Bd prefix.
        case com.obnotix.yp.R.layout.bd_recyclerview_item_message: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/bd_recyclerview_item_message_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for bd_recyclerview_item_message is invalid. Received: " + tag);
          }
          return new BdRecyclerviewItemMessageBinding(bindingComponent, view);
        }
        // bd_recyclerview_item_out_hit_list builds BdRecyclerviewItemOutHitListBinding, and
        // recyclerview_item_out_hit_list builds HitListItemBinding. recyclerview_item_hit_list,
        // without "out", exists only unprefixed.
        case com.obnotix.yp.R.layout.bd_recyclerview_item_out_hit_list: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/bd_recyclerview_item_out_hit_list_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for bd_recyclerview_item_out_hit_list is invalid. Received: " + tag);
          }
          return new BdRecyclerviewItemOutHitListBinding(bindingComponent, view);
        }
        // bd_recyclerview_item_production builds ProductionItemBinding, one of the bd_ rows whose
        // class has no Bd prefix. No unprefixed production row exists in this table.
        case com.obnotix.yp.R.layout.bd_recyclerview_item_production: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/bd_recyclerview_item_production_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for bd_recyclerview_item_production is invalid. Received: " + tag);
          }
          return new ProductionItemBinding(bindingComponent, view);
        }
        // bd_recyclerview_item_reply_comment builds ReplyItemBinding, while
        // recyclerview_item_reply_comment builds RecyclerviewItemReplyCommentBinding. In this pair
        // the prefixed layout has the shorter class name.
        case com.obnotix.yp.R.layout.bd_recyclerview_item_reply_comment: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/bd_recyclerview_item_reply_comment_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for bd_recyclerview_item_reply_comment is invalid. Received: " + tag);
          }
          return new ReplyItemBinding(bindingComponent, view);
        }
        // bd_recyclerview_item_search builds BdRecyclerviewItemSearchBinding, and
        // recyclerview_item_search builds RecyclerviewItemSearchBinding.
        case com.obnotix.yp.R.layout.bd_recyclerview_item_search: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/bd_recyclerview_item_search_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for bd_recyclerview_item_search is invalid. Received: " + tag);
          }
          return new BdRecyclerviewItemSearchBinding(bindingComponent, view);
        }
        // bd_recyclerview_item_topic builds BdRecyclerviewItemTopicBinding, while
        // recyclerview_item_topic builds VideoTagItemBinding.
        case com.obnotix.yp.R.layout.bd_recyclerview_item_topic: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/bd_recyclerview_item_topic_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for bd_recyclerview_item_topic is invalid. Received: " + tag);
          }
          return new BdRecyclerviewItemTopicBinding(bindingComponent, view);
        }
        // bd_recyclerview_item_upload_list builds BdRecyclerviewItemUploadListBinding, while
        // recyclerview_item_upload_list builds MyProfileBinding. The names give no hint of that
        // pairing.
        case com.obnotix.yp.R.layout.bd_recyclerview_item_upload_list: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/bd_recyclerview_item_upload_list_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for bd_recyclerview_item_upload_list is invalid. Received: " + tag);
          }
          return new BdRecyclerviewItemUploadListBinding(bindingComponent, view);
        }
        // bd_recyclerview_item_user_comment builds BdRecyclerviewItemUserCommentBinding, and
        // recyclerview_item_user_comment builds CommentItemBinding.
        case com.obnotix.yp.R.layout.bd_recyclerview_item_user_comment: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/bd_recyclerview_item_user_comment_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for bd_recyclerview_item_user_comment is invalid. Received: " + tag);
          }
          return new BdRecyclerviewItemUserCommentBinding(bindingComponent, view);
        }
        // bd_recyclerview_item_user_video builds BdRecyclerviewItemUserVideoBinding, and
        // recyclerview_item_user_video builds VideoGridItemBinding.
        case com.obnotix.yp.R.layout.bd_recyclerview_item_user_video: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/bd_recyclerview_item_user_video_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for bd_recyclerview_item_user_video is invalid. Received: " + tag);
          }
          return new BdRecyclerviewItemUserVideoBinding(bindingComponent, view);
        }
        // bd_recyclerview_item_votes_list builds BdRecyclerviewItemVotesListBinding and has no
        // unprefixed counterpart. It is the last of the bd_ entries.
        case com.obnotix.yp.R.layout.bd_recyclerview_item_votes_list: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/bd_recyclerview_item_votes_list_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for bd_recyclerview_item_votes_list is invalid. Received: " + tag);
          }
          return new BdRecyclerviewItemVotesListBinding(bindingComponent, view);
        }
        // The unprefixed fragemnt_ and fragmemt_ ids keep those spellings in both the case label
        // and the tag literal. A tag typed with "fragment" in place of either spelling fails the
        // equals test.
        case com.obnotix.yp.R.layout.fragemnt_comment_bottom: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/fragemnt_comment_bottom_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for fragemnt_comment_bottom is invalid. Received: " + tag);
          }
          return new FragemntCommentBottomBinding(bindingComponent, view);
        }
        // fragmemt_hit_list builds FragmemtHitListBinding. The hit-list header, footer and row
        // layouts are all separate entries, each with its own class.
        case com.obnotix.yp.R.layout.fragmemt_hit_list: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/fragmemt_hit_list_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for fragmemt_hit_list is invalid. Received: " + tag);
          }
          return new FragmemtHitListBinding(bindingComponent, view);
        }
        // fragmemt_mine builds FragmemtMineBinding. Passing a view tagged
        // "layout/bd_fragment_mine_0" with this id throws IllegalArgumentException, because the
        // expected tag spells "fragmemt" and has no bd_ prefix.
        case com.obnotix.yp.R.layout.fragmemt_mine: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/fragmemt_mine_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for fragmemt_mine is invalid. Received: " + tag);
          }
          return new FragmemtMineBinding(bindingComponent, view);
        }
        // fragmemt_recommend builds FragmemtRecommendBinding and is the third recommend layout,
        // apart from fragment_recommend and bd_fragment_recommend.
        case com.obnotix.yp.R.layout.fragmemt_recommend: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/fragmemt_recommend_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for fragmemt_recommend is invalid. Received: " + tag);
          }
          return new FragmemtRecommendBinding(bindingComponent, view);
        }
        // fragmemt_recommend_title builds FragmemtRecommendTitleBinding. No other recommend title
        // layout appears in this table.
        case com.obnotix.yp.R.layout.fragmemt_recommend_title: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/fragmemt_recommend_title_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for fragmemt_recommend_title is invalid. Received: " + tag);
          }
          return new FragmemtRecommendTitleBinding(bindingComponent, view);
        }
        // fragment_recommend, spelled with "fragment", builds ContainerBinding2. Callers that cast
        // its result to ContainerBinding, the bd_ class, get a ClassCastException.
        case com.obnotix.yp.R.layout.fragment_recommend: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/fragment_recommend_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for fragment_recommend is invalid. Received: " + tag);
          }
          return new ContainerBinding2(bindingComponent, view);
        }
        // fragment_recommend_banner_head builds BannerTabsBinding2. Example:
        // getLayoutId("layout/fragment_recommend_banner_head_0") returns this id, so that view
        // comes back here as BannerTabsBinding2.
        case com.obnotix.yp.R.layout.fragment_recommend_banner_head: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/fragment_recommend_banner_head_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for fragment_recommend_banner_head is invalid. Received: " + tag);
          }
          return new BannerTabsBinding2(bindingComponent, view);
        }
        // fragment_recommend_empty_view builds EmptyHeadBinding, which is distinct from the
        // EmptyBannerBinding built for its bd_ counterpart.
        case com.obnotix.yp.R.layout.fragment_recommend_empty_view: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/fragment_recommend_empty_view_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for fragment_recommend_empty_view is invalid. Received: " + tag);
          }
          return new EmptyHeadBinding(bindingComponent, view);
        }
        // fragment_video_empty_view2 builds HomeProfileBinding. The name pairing is unrelated, so
        // this table is where to look when tracing it.
        case com.obnotix.yp.R.layout.fragment_video_empty_view2: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/fragment_video_empty_view2_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for fragment_video_empty_view2 is invalid. Received: " + tag);
          }
          return new HomeProfileBinding(bindingComponent, view);
        }
        // fragment_video_topic builds SignTabsBinding. Its tag must be exactly
        // "layout/fragment_video_topic_0".
        case com.obnotix.yp.R.layout.fragment_video_topic: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/fragment_video_topic_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for fragment_video_topic is invalid. Received: " + tag);
          }
          return new SignTabsBinding(bindingComponent, view);
        }
        // popwindow_chose_gift builds PopupGiftBinding. With the bd_ variant and the two gift
        // rows, there are four separate gift-related entries, each with its own tag.
        case com.obnotix.yp.R.layout.popwindow_chose_gift: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/popwindow_chose_gift_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for popwindow_chose_gift is invalid. Received: " + tag);
          }
          return new PopupGiftBinding(bindingComponent, view);
        }
        // popwindow_share builds SharePopupBinding and has no bd_ counterpart in this table.
        case com.obnotix.yp.R.layout.popwindow_share: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/popwindow_share_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for popwindow_share is invalid. Received: " + tag);
          }
          return new SharePopupBinding(bindingComponent, view);
        }
        // recyclerview_headview_comment builds RecyclerviewHeadviewCommentBinding, the unprefixed
        // twin of BdRecyclerviewHeadviewCommentBinding.
        case com.obnotix.yp.R.layout.recyclerview_headview_comment: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/recyclerview_headview_comment_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for recyclerview_headview_comment is invalid. Received: " + tag);
          }
          return new RecyclerviewHeadviewCommentBinding(bindingComponent, view);
        }
        // recyclerview_headview_crops_video_info builds RecyclerviewHeadviewCropsVideoInfoBinding.
        // Its sibling layout below is spelled crops_video_mepty, and that spelling runs through
        // its id and tag alike.
        case com.obnotix.yp.R.layout.recyclerview_headview_crops_video_info: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/recyclerview_headview_crops_video_info_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for recyclerview_headview_crops_video_info is invalid. Received: " + tag);
          }
          return new RecyclerviewHeadviewCropsVideoInfoBinding(bindingComponent, view);
        }
        case com.obnotix.yp.R.layout.recyclerview_headview_crops_video_mepty: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/recyclerview_headview_crops_video_mepty_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for recyclerview_headview_crops_video_mepty is invalid. Received: " + tag);
          }
          // CropsVideoEmptyBinding serves
          // recyclerview_headview_crops_video_mepty.
          return new CropsVideoEmptyBinding(bindingComponent, view);
        }
        // recyclerview_headview_hot_videos builds HeadViewBinding. It is the only headview layout
        // whose class drops the layout name entirely.
        case com.obnotix.yp.R.layout.recyclerview_headview_hot_videos: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/recyclerview_headview_hot_videos_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for recyclerview_headview_hot_videos is invalid. Received: " + tag);
          }
          return new HeadViewBinding(bindingComponent, view);
        }
        // recyclerview_headview_hot_videos_back builds RecyclerviewHeadviewHotVideosBackBinding.
        // Its tag and hot_videos's tag share a beginning but differ before "_0", so neither branch
        // accepts the other's view.
        case com.obnotix.yp.R.layout.recyclerview_headview_hot_videos_back: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/recyclerview_headview_hot_videos_back_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for recyclerview_headview_hot_videos_back is invalid. Received: " + tag);
          }
          return new RecyclerviewHeadviewHotVideosBackBinding(bindingComponent, view);
        }
        // recyclerview_headview_search builds RecyclerviewHeadviewSearchBinding. It exists only in
        // unprefixed form here.
        case com.obnotix.yp.R.layout.recyclerview_headview_search: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/recyclerview_headview_search_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for recyclerview_headview_search is invalid. Received: " + tag);
          }
          return new RecyclerviewHeadviewSearchBinding(bindingComponent, view);
        }
        // recyclerview_headview_video_info builds RecyclerviewHeadviewVideoInfoBinding, the
        // unprefixed twin of the bd_ video_info headview.
        case com.obnotix.yp.R.layout.recyclerview_headview_video_info: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/recyclerview_headview_video_info_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for recyclerview_headview_video_info is invalid. Received: " + tag);
          }
          return new RecyclerviewHeadviewVideoInfoBinding(bindingComponent, view);
        }
        // The unprefixed recyclerview_item_ group starts here. recyclerview_item_apply_list builds
        // ItemApplyListBinding, not a class named after the full layout.
        case com.obnotix.yp.R.layout.recyclerview_item_apply_list: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/recyclerview_item_apply_list_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for recyclerview_item_apply_list is invalid. Received: " + tag);
          }
          return new ItemApplyListBinding(bindingComponent, view);
        }
        // recyclerview_item_attention builds ItemAttentionBinding. Like apply_list, it drops the
        // Recyclerview part of the name.
        case com.obnotix.yp.R.layout.recyclerview_item_attention: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/recyclerview_item_attention_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for recyclerview_item_attention is invalid. Received: " + tag);
          }
          return new ItemAttentionBinding(bindingComponent, view);
        }
        // recyclerview_item_child builds VideoItemBinding2, the class paired in name with
        // VideoItemBinding from bd_activity_production, though the layouts are unrelated ids.
        case com.obnotix.yp.R.layout.recyclerview_item_child: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/recyclerview_item_child_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for recyclerview_item_child is invalid. Received: " + tag);
          }
          return new VideoItemBinding2(bindingComponent, view);
        }
        // recyclerview_item_clan_fight builds ClanFightItemBinding, while the clan_fight activity
        // layouts build TabPagerBinding and ClanFightTabBinding.
        case com.obnotix.yp.R.layout.recyclerview_item_clan_fight: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/recyclerview_item_clan_fight_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for recyclerview_item_clan_fight is invalid. Received: " + tag);
          }
          return new ClanFightItemBinding(bindingComponent, view);
        }
        // recyclerview_item_contribution builds ContributionItemBinding. Example: a view tagged
        // "layout/bd_recyclerview_item_contribution_0" passed with this id is rejected.
        case com.obnotix.yp.R.layout.recyclerview_item_contribution: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/recyclerview_item_contribution_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for recyclerview_item_contribution is invalid. Received: " + tag);
          }
          return new ContributionItemBinding(bindingComponent, view);
        }
        // recyclerview_item_gift builds GiftItemBinding, separate from
        // BdRecyclerviewItemGiftBinding and from ListItemGiftBinding.
        case com.obnotix.yp.R.layout.recyclerview_item_gift: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/recyclerview_item_gift_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for recyclerview_item_gift is invalid. Received: " + tag);
          }
          return new GiftItemBinding(bindingComponent, view);
        }
        // recyclerview_item_hit_list builds RecyclerviewItemHitListBinding. There is no bd_
        // version, and it is a different id from recyclerview_item_out_hit_list.
        case com.obnotix.yp.R.layout.recyclerview_item_hit_list: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/recyclerview_item_hit_list_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for recyclerview_item_hit_list is invalid. Received: " + tag);
          }
          return new RecyclerviewItemHitListBinding(bindingComponent, view);
        }
        // recyclerview_item_local_video builds RecyclerviewItemLocalVideoBinding. It is the only
        // local-video row in the table.
        case com.obnotix.yp.R.layout.recyclerview_item_local_video: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/recyclerview_item_local_video_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for recyclerview_item_local_video is invalid. Received: " + tag);
          }
          return new RecyclerviewItemLocalVideoBinding(bindingComponent, view);
        }
        // recyclerview_item_message builds RecyclerviewItemMessageBinding. Its tag literal has no
        // bd_ prefix, so the bd_ message row's views fail here.
        case com.obnotix.yp.R.layout.recyclerview_item_message: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/recyclerview_item_message_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for recyclerview_item_message is invalid. Received: " + tag);
          }
          return new RecyclerviewItemMessageBinding(bindingComponent, view);
        }
        // recyclerview_item_out_hit_list builds HitListItemBinding, while the similarly named
        // recyclerview_item_hit_list builds RecyclerviewItemHitListBinding. The two are easily
        // mixed up.
        case com.obnotix.yp.R.layout.recyclerview_item_out_hit_list: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/recyclerview_item_out_hit_list_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for recyclerview_item_out_hit_list is invalid. Received: " + tag);
          }
          return new HitListItemBinding(bindingComponent, view);
        }
        // recyclerview_item_reply_comment builds RecyclerviewItemReplyCommentBinding, while its
        // bd_ twin builds ReplyItemBinding.
        case com.obnotix.yp.R.layout.recyclerview_item_reply_comment: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/recyclerview_item_reply_comment_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for recyclerview_item_reply_comment is invalid. Received: " + tag);
          }
          return new RecyclerviewItemReplyCommentBinding(bindingComponent, view);
        }
        // recyclerview_item_search builds RecyclerviewItemSearchBinding. Together with the bd_ row
        // and the two search activity layouts, search has four separate entries.
        case com.obnotix.yp.R.layout.recyclerview_item_search: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/recyclerview_item_search_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for recyclerview_item_search is invalid. Received: " + tag);
          }
          return new RecyclerviewItemSearchBinding(bindingComponent, view);
        }
        // recyclerview_item_test builds RecyclerviewItemTestBinding and has no bd_ counterpart.
        // Like every other case, it is also reachable through getLayoutId.
        case com.obnotix.yp.R.layout.recyclerview_item_test: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/recyclerview_item_test_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for recyclerview_item_test is invalid. Received: " + tag);
          }
          return new RecyclerviewItemTestBinding(bindingComponent, view);
        }
        // recyclerview_item_topic builds VideoTagItemBinding, while its bd_ twin builds
        // BdRecyclerviewItemTopicBinding.
        case com.obnotix.yp.R.layout.recyclerview_item_topic: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/recyclerview_item_topic_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for recyclerview_item_topic is invalid. Received: " + tag);
          }
          return new VideoTagItemBinding(bindingComponent, view);
        }
        // recyclerview_item_upload_list builds MyProfileBinding. getLayoutId maps
        // "layout/recyclerview_item_upload_list_0" back to this id, so a view with that tag always
        // comes back as MyProfileBinding.
        case com.obnotix.yp.R.layout.recyclerview_item_upload_list: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/recyclerview_item_upload_list_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for recyclerview_item_upload_list is invalid. Received: " + tag);
          }
          return new MyProfileBinding(bindingComponent, view);
        }
        // recyclerview_item_user_comment builds CommentItemBinding, separate from the
        // CommentBinding and CommentDetailsBinding of the comment-details layouts.
        case com.obnotix.yp.R.layout.recyclerview_item_user_comment: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/recyclerview_item_user_comment_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for recyclerview_item_user_comment is invalid. Received: " + tag);
          }
          return new CommentItemBinding(bindingComponent, view);
        }
        // recyclerview_item_user_video builds VideoGridItemBinding. Its bd_ twin builds
        // BdRecyclerviewItemUserVideoBinding.
        case com.obnotix.yp.R.layout.recyclerview_item_user_video: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/recyclerview_item_user_video_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for recyclerview_item_user_video is invalid. Received: " + tag);
          }
          return new VideoGridItemBinding(bindingComponent, view);
        }
        // recyclerview_item_video builds VideoClassifyItemBinding and has no bd_ counterpart in
        // this table.
        case com.obnotix.yp.R.layout.recyclerview_item_video: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/recyclerview_item_video_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for recyclerview_item_video is invalid. Received: " + tag);
          }
          return new VideoClassifyItemBinding(bindingComponent, view);
        }
        // Entries from here on break the alphabetical run above. Java dispatches a switch on the
        // value, so the order of cases changes no result, and a new layout can be added anywhere.
        // ac_local_video_chose builds ListItemGiftBinding.
        case com.obnotix.yp.R.layout.ac_local_video_chose: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/ac_local_video_chose_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for ac_local_video_chose is invalid. Received: " + tag);
          }
          return new ListItemGiftBinding(bindingComponent, view);
        }
        // ac_pay builds GiftPayBinding. Example: getLayoutId("layout/ac_pay_0") returns this id,
        // and a view with that tag then comes back as GiftPayBinding.
        case com.obnotix.yp.R.layout.ac_pay: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/ac_pay_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for ac_pay is invalid. Received: " + tag);
          }
          return new GiftPayBinding(bindingComponent, view);
        }
        // ac_show builds AcShowBinding, while bd_ac_show builds ActivityShowBigBinding.
        case com.obnotix.yp.R.layout.ac_show: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/ac_show_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for ac_show is invalid. Received: " + tag);
          }
          return new AcShowBinding(bindingComponent, view);
        }
        // activity_clan_fight builds ClanFightTabBinding. Passing a view tagged
        // "layout/bd_activity_clan_fight_0" with this id throws IllegalArgumentException.
        case com.obnotix.yp.R.layout.activity_clan_fight: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/activity_clan_fight_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for activity_clan_fight is invalid. Received: " + tag);
          }
          return new ClanFightTabBinding(bindingComponent, view);
        }
        // activity_fans builds TitleFragmentAltBinding. Together with TitleFragmentBinding,
        // TitleFragmentBinding2 and TitleFragmentOtherBinding, that makes four title-fragment
        // classes, each tied to a different layout id.
        case com.obnotix.yp.R.layout.activity_fans: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/activity_fans_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for activity_fans is invalid. Received: " + tag);
          }
          return new TitleFragmentAltBinding(bindingComponent, view);
        }
        // activity_search builds ActivitySearchBinding, while bd_activity_search builds
        // BdActivitySearchBinding.
        case com.obnotix.yp.R.layout.activity_search: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/activity_search_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
          }
          return new ActivitySearchBinding(bindingComponent, view);
        }
        // activity_sign builds ActivitySignBinding, not the ActivitySignInBinding of
        // bd_activity_sign.
        case com.obnotix.yp.R.layout.activity_sign: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/activity_sign_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for activity_sign is invalid. Received: " + tag);
          }
          return new ActivitySignBinding(bindingComponent, view);
        }
        // comment_popupwindow builds CommentPopupBinding, and its bd_ twin builds
        // BdCommentPopupwindowBinding.
        case com.obnotix.yp.R.layout.comment_popupwindow: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/comment_popupwindow_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for comment_popupwindow is invalid. Received: " + tag);
          }
          return new CommentPopupBinding(bindingComponent, view);
        }
        // dialog_input builds DialogInputBinding and has no bd_ counterpart here.
        case com.obnotix.yp.R.layout.dialog_input: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/dialog_input_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for dialog_input is invalid. Received: " + tag);
          }
          return new DialogInputBinding(bindingComponent, view);
        }
        // dialog_pay builds DialogPayBinding. A view from bd_dialog_pay, passed with this id, is
        // rejected by the tag comparison.
        case com.obnotix.yp.R.layout.dialog_pay: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/dialog_pay_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for dialog_pay is invalid. Received: " + tag);
          }
          return new DialogPayBinding(bindingComponent, view);
        }
        // dialog_search_empity builds DialogSearchEmpityBinding, keeping the same "empity"
        // spelling as its bd_ twin.
        case com.obnotix.yp.R.layout.dialog_search_empity: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/dialog_search_empity_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for dialog_search_empity is invalid. Received: " + tag);
          }
          return new DialogSearchEmpityBinding(bindingComponent, view);
        }
        // dialog_yp_balance builds DialogYpBalanceBinding, while bd_dialog_yp_balance builds
        // BdDialogYpBalanceBinding.
        case com.obnotix.yp.R.layout.dialog_yp_balance: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/dialog_yp_balance_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for dialog_yp_balance is invalid. Received: " + tag);
          }
          return new DialogYpBalanceBinding(bindingComponent, view);
        }
        // fragment_comment_details builds CommentDetailsBinding, while its bd_ twin builds
        // CommentBinding.
        case com.obnotix.yp.R.layout.fragment_comment_details: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/fragment_comment_details_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for fragment_comment_details is invalid. Received: " + tag);
          }
          return new CommentDetailsBinding(bindingComponent, view);
        }
        // fragment_head_hit_list builds FragmentHeadHitListBinding. Its tag must be
        // "layout/fragment_head_hit_list_0", with no bd_ prefix.
        case com.obnotix.yp.R.layout.fragment_head_hit_list: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/fragment_head_hit_list_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for fragment_head_hit_list is invalid. Received: " + tag);
          }
          return new FragmentHeadHitListBinding(bindingComponent, view);
        }
        // fragment_hit_list_title builds FragmentHitListTitleBinding. It has no bd_ counterpart,
        // and it is separate from the fragmemt_hit_list layout.
        case com.obnotix.yp.R.layout.fragment_hit_list_title: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/fragment_hit_list_title_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for fragment_hit_list_title is invalid. Received: " + tag);
          }
          return new FragmentHitListTitleBinding(bindingComponent, view);
        }
        case com.obnotix.yp.R.layout.fragment_title_hot_videos: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/fragment_title_hot_videos_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for fragment_title_hot_videos is invalid. Received: " + tag);
          }
          // fragment_title_hot_videos binds to TitleBarBinding. No other layout in this mapper
          // uses a TitleBar class.
          return new TitleBarBinding(bindingComponent, view);
        }
        // layout_video_cover builds NoWifiCoverBinding, while ac_video_play builds
        // VideoCoverBinding. The two video-cover-named classes belong to different ids.
        case com.obnotix.yp.R.layout.layout_video_cover: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/layout_video_cover_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for layout_video_cover is invalid. Received: " + tag);
          }
          return new NoWifiCoverBinding(bindingComponent, view);
        }
        // pop_activity_html builds ActivityHtmlBinding. It is the last case, and an id that
        // matches none of the cases leaves the switch without a binding.
        case com.obnotix.yp.R.layout.pop_activity_html: {
          Object tag = view.getTag();
          if (tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if (!"layout/pop_activity_html_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for pop_activity_html is invalid. Received: " + tag);
          }
          return new ActivityHtmlBinding(bindingComponent, view);
        }
    }
    // Reached only when layoutId matched no case. The view is never read, so even an untagged view
    // gets null here rather than an exception. Example: 0, which getLayoutId returns for an
    // unknown tag and which is never a valid resource id, lands here.
    return null;
  }

  /**
   * Reverse lookup from a tag string to a layout id. Each tag that getDataBinder accepts has a
   * case here returning that same layout's id, so getDataBinder(c, v, getLayoutId(t)), with v
   * tagged t, builds that layout's binding. An unknown or null tag gives 0, which matches no case
   * in getDataBinder.
   */
  @Override
  public int getLayoutId(String tag) {
    // A switch on a null String throws NullPointerException, so null is screened first and given
    // the same 0 result as an unknown tag.
    if (tag == null) {
        return 0;
    }
    // Matching is exact and case-sensitive. "layout/dialog_pay_0" returns R.layout.dialog_pay, but
    // "layout/dialog_pay_1" or "Layout/dialog_pay_0" falls through to 0. Case order here is
    // unrelated to getDataBinder's and has no effect on the result.
    switch(tag) {
        case  "layout/bd_recyclerview_headview_hot_videos_0":
        return com.obnotix.yp.R.layout.bd_recyclerview_headview_hot_videos;
        // The returned id is that of the upload_list row itself. The class it leads to,
        // MyProfileBinding, is decided only in getDataBinder.
        case  "layout/recyclerview_item_upload_list_0":
        return com.obnotix.yp.R.layout.recyclerview_item_upload_list;
        case  "layout/bd_fragment_production_topic_0":
        return com.obnotix.yp.R.layout.bd_fragment_production_topic;
        case  "layout/recyclerview_item_reply_comment_0":
        return com.obnotix.yp.R.layout.recyclerview_item_reply_comment;
        case  "layout/fragmemt_recommend_0":
        return com.obnotix.yp.R.layout.fragmemt_recommend;
        case  "layout/dialog_pay_0":
        return com.obnotix.yp.R.layout.dialog_pay;
        case  "layout/fragment_video_empty_view2_0":
        return com.obnotix.yp.R.layout.fragment_video_empty_view2;
        case  "layout/bd_fragment_head_hit_list_0":
        return com.obnotix.yp.R.layout.bd_fragment_head_hit_list;
        case  "layout/recyclerview_item_local_video_0":
        return com.obnotix.yp.R.layout.recyclerview_item_local_video;
        case  "layout/bd_dialog_search_empity_0":
        return com.obnotix.yp.R.layout.bd_dialog_search_empity;
        case  "layout/activity_mine_upload_0":
        return com.obnotix.yp.R.layout.activity_mine_upload;
        case  "layout/bd_recyclerview_headview_selection_0":
        return com.obnotix.yp.R.layout.bd_recyclerview_headview_selection;
        case  "layout/fragment_recommend_banner_head_0":
        return com.obnotix.yp.R.layout.fragment_recommend_banner_head;
        case  "layout/bd_recyclerview_item_attention_0":
        return com.obnotix.yp.R.layout.bd_recyclerview_item_attention;
        case  "layout/bd_ac_skim_images_0":
        return com.obnotix.yp.R.layout.bd_ac_skim_images;
        case  "layout/ac_local_video_chose_0":
        return com.obnotix.yp.R.layout.ac_local_video_chose;
        case  "layout/bd_comment_popupwindow_0":
        return com.obnotix.yp.R.layout.bd_comment_popupwindow;
        case  "layout/bd_dialog_cant_upload_image_0":
        return com.obnotix.yp.R.layout.bd_dialog_cant_upload_image;
        case  "layout/fragmemt_recommend_title_0":
        return com.obnotix.yp.R.layout.fragmemt_recommend_title;
        case  "layout/bd_recyclerview_item_gift_0":
        return com.obnotix.yp.R.layout.bd_recyclerview_item_gift;
        case  "layout/bd_fragment_video_empty_view2_0":
        return com.obnotix.yp.R.layout.bd_fragment_video_empty_view2;
        case  "layout/bd_activity_fans_0":
        return com.obnotix.yp.R.layout.bd_activity_fans;
        case  "layout/layout_video_cover_0":
        return com.obnotix.yp.R.layout.layout_video_cover;
        case  "layout/recyclerview_headview_hot_videos_back_0":
        return com.obnotix.yp.R.layout.recyclerview_headview_hot_videos_back;
        case  "layout/bd_recyclerview_item_topic_0":
        return com.obnotix.yp.R.layout.bd_recyclerview_item_topic;
        case  "layout/bd_recyclerview_item_upload_list_0":
        return com.obnotix.yp.R.layout.bd_recyclerview_item_upload_list;
        case  "layout/fragment_video_topic_0":
        return com.obnotix.yp.R.layout.fragment_video_topic;
        case  "layout/bd_activity_main_0":
        return com.obnotix.yp.R.layout.bd_activity_main;
        case  "layout/bd_ac_pay_0":
        return com.obnotix.yp.R.layout.bd_ac_pay;
        // The tag string keeps the layout's own spelling "mepty". A caller that builds the tag
        // from any other spelling gets 0 back.
        case  "layout/recyclerview_headview_crops_video_mepty_0":
        return com.obnotix.yp.R.layout.recyclerview_headview_crops_video_mepty;
        case  "layout/bd_activity_mine_apply_0":
        return com.obnotix.yp.R.layout.bd_activity_mine_apply;
        case  "layout/fragment_comment_details_0":
        return com.obnotix.yp.R.layout.fragment_comment_details;
        case  "layout/bd_dialog_yp_balance_0":
        return com.obnotix.yp.R.layout.bd_dialog_yp_balance;
        case  "layout/bd_activity_sign_0":
        return com.obnotix.yp.R.layout.bd_activity_sign;
        case  "layout/recyclerview_item_contribution_0":
        return com.obnotix.yp.R.layout.recyclerview_item_contribution;
        case  "layout/recyclerview_item_search_0":
        return com.obnotix.yp.R.layout.recyclerview_item_search;
        case  "layout/recyclerview_item_apply_list_0":
        return com.obnotix.yp.R.layout.recyclerview_item_apply_list;
        case  "layout/bd_recyclerview_item_apply_list_0":
        return com.obnotix.yp.R.layout.bd_recyclerview_item_apply_list;
        case  "layout/bd_recyclerview_headview_video_info_0":
        return com.obnotix.yp.R.layout.bd_recyclerview_headview_video_info;
        case  "layout/recyclerview_headview_comment_0":
        return com.obnotix.yp.R.layout.recyclerview_headview_comment;
        case  "layout/bd_activity_banner_web_0":
        return com.obnotix.yp.R.layout.bd_activity_banner_web;
        case  "layout/bd_activity_production_0":
        return com.obnotix.yp.R.layout.bd_activity_production;
        case  "layout/bd_activity_big_imageview_0":
        return com.obnotix.yp.R.layout.bd_activity_big_imageview;
        case  "layout/bd_dialog_gift_received_0":
        return com.obnotix.yp.R.layout.bd_dialog_gift_received;
        case  "layout/bd_fragment_comment_details_0":
        return com.obnotix.yp.R.layout.bd_fragment_comment_details;
        case  "layout/fragmemt_hit_list_0":
        return com.obnotix.yp.R.layout.fragmemt_hit_list;
        case  "layout/activity_attention_0":
        return com.obnotix.yp.R.layout.activity_attention;
        case  "layout/dialog_search_empity_0":
        return com.obnotix.yp.R.layout.dialog_search_empity;
        case  "layout/bd_fragment_recommend_banner_head_0":
        return com.obnotix.yp.R.layout.bd_fragment_recommend_banner_head;
        case  "layout/bd_recyclerview_item_search_0":
        return com.obnotix.yp.R.layout.bd_recyclerview_item_search;
        case  "layout/ac_video_main_0":
        return com.obnotix.yp.R.layout.ac_video_main;
        case  "layout/bd_recyclerview_item_reply_comment_0":
        return com.obnotix.yp.R.layout.bd_recyclerview_item_reply_comment;
        case  "layout/ac_video_play_0":
        return com.obnotix.yp.R.layout.ac_video_play;
        case  "layout/bd_fragment_recommend_0":
        return com.obnotix.yp.R.layout.bd_fragment_recommend;
        case  "layout/fragment_recommend_empty_view_0":
        return com.obnotix.yp.R.layout.fragment_recommend_empty_view;
        case  "layout/recyclerview_item_topic_0":
        return com.obnotix.yp.R.layout.recyclerview_item_topic;
        case  "layout/recyclerview_item_user_comment_0":
        return com.obnotix.yp.R.layout.recyclerview_item_user_comment;
        case  "layout/bd_ac_show_0":
        return com.obnotix.yp.R.layout.bd_ac_show;
        case  "layout/comment_popupwindow_0":
        return com.obnotix.yp.R.layout.comment_popupwindow;
        case  "layout/recyclerview_headview_crops_video_info_0":
        return com.obnotix.yp.R.layout.recyclerview_headview_crops_video_info;
        case  "layout/bd_recyclerview_headview_comment_0":
        return com.obnotix.yp.R.layout.bd_recyclerview_headview_comment;
        case  "layout/bd_activity_clan_fight_0":
        return com.obnotix.yp.R.layout.bd_activity_clan_fight;
        // Returns the unprefixed activity_message id. "layout/bd_activity_message_0" is a separate
        // case, so the two tags never resolve to the same id.
        case  "layout/activity_message_0":
        return com.obnotix.yp.R.layout.activity_message;
        case  "layout/bd_recyclerview_item_contribution_0":
        return com.obnotix.yp.R.layout.bd_recyclerview_item_contribution;
        case  "layout/bd_popwindow_chose_gift_0":
        return com.obnotix.yp.R.layout.bd_popwindow_chose_gift;
        case  "layout/ac_show_0":
        return com.obnotix.yp.R.layout.ac_show;
        case  "layout/bd_dialog_base_0":
        return com.obnotix.yp.R.layout.bd_dialog_base;
        case  "layout/ac_pay_0":
        return com.obnotix.yp.R.layout.ac_pay;
        case  "layout/activity_mine_apply_0":
        return com.obnotix.yp.R.layout.activity_mine_apply;
        case  "layout/bd_image_details_0":
        return com.obnotix.yp.R.layout.bd_image_details;
        case  "layout/activity_search_0":
        return com.obnotix.yp.R.layout.activity_search;
        case  "layout/bd_recyclerview_headview_crops_video_info_0":
        return com.obnotix.yp.R.layout.bd_recyclerview_headview_crops_video_info;
        case  "layout/bd_fragemnt_comment_bottom_0":
        return com.obnotix.yp.R.layout.bd_fragemnt_comment_bottom;
        case  "layout/bd_dialog_vote_sucess_0":
        return com.obnotix.yp.R.layout.bd_dialog_vote_sucess;
        case  "layout/fragment_head_hit_list_0":
        return com.obnotix.yp.R.layout.fragment_head_hit_list;
        case  "layout/bd_fragment_recommend_empty_view_0":
        return com.obnotix.yp.R.layout.bd_fragment_recommend_empty_view;
        case  "layout/recyclerview_headview_search_0":
        return com.obnotix.yp.R.layout.recyclerview_headview_search;
        case  "layout/activity_fans_0":
        return com.obnotix.yp.R.layout.activity_fans;
        case  "layout/recyclerview_item_out_hit_list_0":
        return com.obnotix.yp.R.layout.recyclerview_item_out_hit_list;
        case  "layout/bd_recyclerview_item_production_0":
        return com.obnotix.yp.R.layout.bd_recyclerview_item_production;
        case  "layout/fragment_hit_list_title_0":
        return com.obnotix.yp.R.layout.fragment_hit_list_title;
        case  "layout/activity_banner_web_0":
        return com.obnotix.yp.R.layout.activity_banner_web;
        case  "layout/recyclerview_item_gift_0":
        return com.obnotix.yp.R.layout.recyclerview_item_gift;
        case  "layout/recyclerview_item_message_0":
        return com.obnotix.yp.R.layout.recyclerview_item_message;
        case  "layout/bd_fragment_foot_buttom_hit_list_0":
        return com.obnotix.yp.R.layout.bd_fragment_foot_buttom_hit_list;
        case  "layout/bd_recyclerview_item_user_comment_0":
        return com.obnotix.yp.R.layout.bd_recyclerview_item_user_comment;
        case  "layout/activity_sign_0":
        return com.obnotix.yp.R.layout.activity_sign;
        case  "layout/bd_recyclerview_item_votes_list_0":
        return com.obnotix.yp.R.layout.bd_recyclerview_item_votes_list;
        case  "layout/pop_activity_html_0":
        return com.obnotix.yp.R.layout.pop_activity_html;
        case  "layout/recyclerview_headview_hot_videos_0":
        return com.obnotix.yp.R.layout.recyclerview_headview_hot_videos;
        case  "layout/bd_activity_search_0":
        return com.obnotix.yp.R.layout.bd_activity_search;
        case  "layout/popwindow_share_0":
        return com.obnotix.yp.R.layout.popwindow_share;
        case  "layout/recyclerview_item_attention_0":
        return com.obnotix.yp.R.layout.recyclerview_item_attention;
        case  "layout/recyclerview_item_test_0":
        return com.obnotix.yp.R.layout.recyclerview_item_test;
        case  "layout/fragmemt_mine_0":
        return com.obnotix.yp.R.layout.fragmemt_mine;
        case  "layout/fragment_title_hot_videos_0":
        return com.obnotix.yp.R.layout.fragment_title_hot_videos;
        case  "layout/bd_ac_upload_production_0":
        return com.obnotix.yp.R.layout.bd_ac_upload_production;
        case  "layout/ac_upload_video_test_0":
        return com.obnotix.yp.R.layout.ac_upload_video_test;
        case  "layout/recyclerview_item_hit_list_0":
        return com.obnotix.yp.R.layout.recyclerview_item_hit_list;
        case  "layout/fragemnt_comment_bottom_0":
        return com.obnotix.yp.R.layout.fragemnt_comment_bottom;
        case  "layout/recyclerview_item_clan_fight_0":
        return com.obnotix.yp.R.layout.recyclerview_item_clan_fight;
        case  "layout/popwindow_chose_gift_0":
        return com.obnotix.yp.R.layout.popwindow_chose_gift;
        case  "layout/bd_recyclerview_item_clan_fight_0":
        return com.obnotix.yp.R.layout.bd_recyclerview_item_clan_fight;
        case  "layout/bd_recyclerview_item_message_0":
        return com.obnotix.yp.R.layout.bd_recyclerview_item_message;
        case  "layout/activity_clan_fight_0":
        return com.obnotix.yp.R.layout.activity_clan_fight;
        case  "layout/recyclerview_item_video_0":
        return com.obnotix.yp.R.layout.recyclerview_item_video;
        case  "layout/bd_activity_attention_0":
        return com.obnotix.yp.R.layout.bd_activity_attention;
        case  "layout/ac_upload_video_0":
        return com.obnotix.yp.R.layout.ac_upload_video;
        case  "layout/recyclerview_item_user_video_0":
        return com.obnotix.yp.R.layout.recyclerview_item_user_video;
        case  "layout/bd_dialog_activity_html_0":
        return com.obnotix.yp.R.layout.bd_dialog_activity_html;
        case  "layout/bd_recyclerview_item_user_video_0":
        return com.obnotix.yp.R.layout.bd_recyclerview_item_user_video;
        case  "layout/bd_fragment_mine_yipai_balance_0":
        return com.obnotix.yp.R.layout.bd_fragment_mine_yipai_balance;
        case  "layout/bd_recyclerview_item_out_hit_list_0":
        return com.obnotix.yp.R.layout.bd_recyclerview_item_out_hit_list;
        case  "layout/bd_dialog_pay_0":
        return com.obnotix.yp.R.layout.bd_dialog_pay;
        case  "layout/bd_gif_container_0":
        return com.obnotix.yp.R.layout.bd_gif_container;
        case  "layout/recyclerview_item_child_0":
        return com.obnotix.yp.R.layout.recyclerview_item_child;
        case  "layout/bd_activity_mine_upload_0":
        return com.obnotix.yp.R.layout.bd_activity_mine_upload;
        case  "layout/bd_fragment_mine_0":
        return com.obnotix.yp.R.layout.bd_fragment_mine;
        case  "layout/bd_ac_local_video_chose_0":
        return com.obnotix.yp.R.layout.bd_ac_local_video_chose;
        case  "layout/bd_activity_yipai_balance_0":
        return com.obnotix.yp.R.layout.bd_activity_yipai_balance;
        case  "layout/recyclerview_headview_video_info_0":
        return com.obnotix.yp.R.layout.recyclerview_headview_video_info;
        case  "layout/fragment_recommend_0":
        return com.obnotix.yp.R.layout.fragment_recommend;
        case  "layout/dialog_yp_balance_0":
        return com.obnotix.yp.R.layout.dialog_yp_balance;
        case  "layout/bd_pop_activity_html_0":
        return com.obnotix.yp.R.layout.bd_pop_activity_html;
        case  "layout/dialog_input_0":
        return com.obnotix.yp.R.layout.dialog_input;
        case  "layout/bd_activity_remaining_votes_0":
        return com.obnotix.yp.R.layout.bd_activity_remaining_votes;
        case  "layout/bd_fragment_upload_head_0":
        return com.obnotix.yp.R.layout.bd_fragment_upload_head;
        case  "layout/bd_activity_message_0":
        return com.obnotix.yp.R.layout.bd_activity_message;
    }
    // Unmatched non-null tags end here with the same 0 as the null branch, so the result does not
    // tell a null tag from an unknown one.
    return 0;
  }

  /**
   * Looks up a variable name using the id directly as an index into InnerBrLookup.sKeys. With the
   * 32 keys listed, valid ids are 0 to 31: 0 gives "_all", 1 gives "AttentionBean" and 31 gives
   * "click". Any other id gives null.
   */
  @Override
  public String convertBrIdToString(int id) {
    // Both bounds are tested before indexing, so -1 or 32 returns null instead of throwing
    // ArrayIndexOutOfBoundsException. Reading sKeys.length here is the first use of
    // InnerBrLookup's field and starts its static initialization.
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
        return null;
    }
        // The index is the id with no offset, so array position is the mapping: inserting a key in
        // the middle shifts the name of every later id by one.
        return InnerBrLookup.sKeys[id];
  }

  /**
   * Returns null for every layoutId and every views array, including a null array. A caller asking
   * this mapper for a binding over several root views gets the same null as for an unknown id in
   * the single-view overload.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
        return null;
  }
  /**
   * Keeping the table in its own nested class means it is built on first access to sKeys, which in
   * this class happens only inside convertBrIdToString.
   */
  private static class InnerBrLookup {
    /**
     * Array position is the id: 32 distinct entries, with "_all" at index 0, the bean names at 1
     * to 30 in the listed order, and "click" at 31. Each valid id therefore maps to exactly one
     * name.
     */
    static String[] sKeys = {
      "_all",
      "AttentionBean",
      "BdAttentionBean",
      "BdCommentHotBean",
      "BdFollowerBean",
      "BdGiftBean",
      "BdHitListBean",
      "BdMessageBean",
      "BdMineApplyBean",
      "BdPopularityBean",
      "BdReplyCommentBean",
      "BdSearchBean",
      "BdUploadVideoBean",
      "BdUserVideoBean",
      "BdVideoBean",
      "CommentHotBean",
      "FollowerBean",
      "GiftBean",
      "HitListBean",
      "LocalVideoBean",
      "MessageBean",
      "MineApplyBean",
      "PopularityBean",
      "ProductionBean",
      "ReplyCommentBean",
      "SearchBean",
      "SearchRecruitBean",
      "UploadVideoBean",
      "UserVideoBean",
      "VideoBean",
      "VotesListBean",
      "click"};
  }
}
