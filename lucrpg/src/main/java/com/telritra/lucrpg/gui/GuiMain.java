/*
 * Builds the main RPG screen: a titled sidebar of four tab buttons on the left and a content panel
 * on the right that delegates drawing and mouse input to the PageView chosen by the page field.
 * The layout is recomputed from the screen size on every m_88315_ call, and pages read it back
 * through the content accessors. Pages other than stats are created by reflection and replaced
 * with a text placeholder when their class cannot be loaded or built. Tooltips from pages and from
 * the hovered tab are collected in a per-frame queue and drawn last, on top of everything else.
 */
package com.telritra.lucrpg.gui;

import com.telritra.lucrpg.data.PlayerRpgData;
import com.telritra.lucrpg.net.Network;
import com.telritra.lucrpg.net.msg.MsgRequestSync;
import com.mojang.blaze3d.vertex.PoseStack;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class GuiMain extends Screen {

  private static final ResourceLocation SKIN = new ResourceLocation("lucrpg", "textures/gui/skin.png");
  /**
   * Sizes of the three panel strips in SKIN that drawPanel uses: a 16-row top at v=96, a 128-row
   * middle at v=112 and a 16-row bottom at v=240, each 256 wide.
   */
  private static final int PANEL_W = 256, PANEL_TOP_H = 16, PANEL_MID_H = 128, PANEL_BOT_H = 16;

  private static final int MARGIN = 10;
  private static final int TITLE_H = 14;
  private static final int GAP = 8;

  private static final int SIDEBAR_W = 130;
  private static final int TAB_H = 16;
  private static final int TAB_GAP = 4;

  public enum Page { STATS, SKILLS, GEAR, CNPC_QUESTS }
  private Page page = Page.STATS;

  /**
   * Static, so it is shared by every GuiMain instance; while it is null the header shows a waiting
   * message instead of level, XP and points.
   */
  public static PlayerRpgData CLIENT_SNAPSHOT;

  /**
   * Filled by pages during their render and by the hovered tab, then drawn and emptied at the end
   * of the same m_88315_ call, so entries never carry over to the next frame.
   */
  private final List<Component> tooltipQueue = new ArrayList<>();

  /**
   * Input methods return true when the page handled the event; the defaults return false, so
   * GuiMain falls through to its own handling or reports the event as unhandled.
   */
  public interface PageView {
    void render(GuiGraphics gg, int topY, int mouseX, int mouseY, float partialTicks);

    default boolean mouseClicked(double mx, double my, int btn) { return false; }
    default boolean mouseScrolled(double mx, double my, double delta) { return false; }
    default boolean mouseDragged(double mx, double my, int btn, double dx, double dy) { return false; }
    default boolean mouseReleased(double mx, double my, int btn) { return false; }
  }

  // Optional pages are loaded reflectively; a placeholder is shown when unavailable
  private final PageView statsPage = new GuiPageStats(this);
  /**
   * These initialisers pass this before the constructor body runs and before any layout exists, so
   * a page constructor must not rely on the content bounds; they stay 0 until the first m_88315_.
   */
  private final PageView skillsPage = tryLoadPage("com.telritra.lucrpg.gui.GuiPageSkills");
  private final PageView gearPage   = tryLoadPage("com.telritra.lucrpg.gui.GuiPageGear");
  private final PageView cnpcPage   = tryLoadPage("com.telritra.lucrpg.gui.GuiPageCnpcQuests");

  /**
   * Recomputed on every m_88315_ call from the current screen size, so they always reflect the
   * latest frame.
   */
  private int sideLeft, sideTop, sideRight, sideBottom;
  private int contentLeft, contentTop, contentRight, contentBottom;

  public GuiMain() { super(Component.m_237113_("LucRPG")); }

  public int contentLeft(){ return contentLeft; }
  public int contentTop(){ return contentTop; }
  public int contentRight(){ return contentRight; }
  public int contentBottom(){ return contentBottom; }
  public int contentWidth(){ return contentRight - contentLeft; }
  public int contentHeight(){ return contentBottom - contentTop; }

  // Queue tooltip for render
  public void queueTooltip(Component c){ if (c != null) tooltipQueue.add(c); }
  public void queueTooltips(List<Component> cs){ if (cs != null) tooltipQueue.addAll(cs); }

  @Override
  protected void m_7856_() {
    this.m_169413_();

    // A sync request goes out only when the channel exists; without it CLIENT_SNAPSHOT is not
    // refreshed by this screen.
    if (Network.CH != null) Network.CH.sendToServer(new MsgRequestSync());

    int navW = 114;

    // Tabs start at 0,0; their real rectangles are assigned every frame in m_88315_, and each
    // click handler only switches the page field.
    tabStats = new WidgetButton(0,0,navW,TAB_H, Component.m_237113_("Stats"), b -> page = Page.STATS)
        .style(WidgetButton.Style.SIDEBAR).tooltip(Component.m_237113_("Spend points"));
    tabSkills = new WidgetButton(0,0,navW,TAB_H, Component.m_237113_("mcMMO"), b -> page = Page.SKILLS)
        .style(WidgetButton.Style.SIDEBAR).tooltip(Component.m_237113_("mcMMO stats (bridge)"));
    tabGear = new WidgetButton(0,0,navW,TAB_H, Component.m_237113_("Equipment"), b -> page = Page.GEAR)
        .style(WidgetButton.Style.SIDEBAR).tooltip(Component.m_237113_("Final attributes"));
    tabCnpc = new WidgetButton(0,0,navW,TAB_H, Component.m_237113_("CNPC Quests"), b -> page = Page.CNPC_QUESTS)
        .style(WidgetButton.Style.SIDEBAR).tooltip(Component.m_237113_("Active CustomNPCs quests"));

    this.m_142416_(tabStats);
    this.m_142416_(tabSkills);
    this.m_142416_(tabGear);
    this.m_142416_(tabCnpc);
  }

  private WidgetButton tabStats, tabSkills, tabGear, tabCnpc;

  /**
   * The switch covers every Page constant, so it always yields one of the four views; adding a
   * Page needs a matching case here.
   */
  private PageView activePage() {
    return switch (page) {
      case STATS -> statsPage;
      case SKILLS -> skillsPage;
      case GEAR -> gearPage;
      case CNPC_QUESTS -> cnpcPage;
    };
  }

  @Override
  public void m_88315_(GuiGraphics gg, int mouseX, int mouseY, float partialTicks) {
    this.m_280273_(gg);

    int fullLeft = MARGIN;
    int fullTop = MARGIN;
    // Example: for a 480 x 270 screen the sidebar spans x 10..140, y 32..260, and the content
    // panel spans x 148..470 with the same top and bottom.
    int fullRight = this.f_96543_ - MARGIN;
    int fullBottom = this.f_96544_ - MARGIN;

    gg.m_280614_(this.f_96547_, Component.m_237113_("§6Lucsemporium RPG"),
        (this.f_96543_ / 2) - (this.f_96547_.m_92895_("§6Lucsemporium RPG") / 2), MARGIN, 0xFFFFFFFF, true);

    sideLeft = fullLeft;
    // The sidebar starts below the title line: 14 px of title height plus 8 px of spacing.
    sideTop = fullTop + TITLE_H + 8;
    sideRight = sideLeft + SIDEBAR_W;
    sideBottom = fullBottom;

    contentLeft = sideRight + GAP;
    contentTop = sideTop;
    contentRight = fullRight;
    contentBottom = fullBottom;

    // Panels
    drawPanel(gg, sideLeft, sideTop, SIDEBAR_W, sideBottom - sideTop);
    drawPanel(gg, contentLeft, contentTop, contentRight - contentLeft, contentBottom - contentTop);

    // Header snapshot
    Component head = (CLIENT_SNAPSHOT != null)
        ? Component.m_237113_("§7Level §e" + CLIENT_SNAPSHOT.level + "  §7XP §e" + CLIENT_SNAPSHOT.xp + "  §7Points §b" + CLIENT_SNAPSHOT.points)
        : Component.m_237113_("§7Loading… (waiting for server)");
    int headW = this.f_96547_.m_92852_(head);
    gg.m_280614_(this.f_96547_, head, (contentLeft + contentRight) / 2 - headW / 2, contentTop + 4, 0xFFFFFFFF, true);

    // Sidebar tab rects
    int tabX = sideLeft + 8, tabY = sideTop + 6, tabW = 114;
    // Tabs are stacked 20 px apart (16 tall plus 4 gap), so their tops are sideTop+6, +26, +46 and
    // +66.
    tabStats.setRect(tabX, tabY, tabW, TAB_H); tabY += TAB_H + TAB_GAP;
    tabSkills.setRect(tabX, tabY, tabW, TAB_H); tabY += TAB_H + TAB_GAP;
    tabGear.setRect(tabX, tabY, tabW, TAB_H); tabY += TAB_H + TAB_GAP;
    tabCnpc.setRect(tabX, tabY, tabW, TAB_H);

    tabStats.selected(page == Page.STATS);
    tabSkills.selected(page == Page.SKILLS);
    tabGear.selected(page == Page.GEAR);
    tabCnpc.selected(page == Page.CNPC_QUESTS);

    super.m_88315_(gg, mouseX, mouseY, partialTicks);
    // Clearing here drops anything queued earlier in the frame, so only what the page queues
    // below, plus at most one tab tooltip, is shown.
    tooltipQueue.clear();

    // Render page body
    int pageContentY = contentTop + 20;
    activePage().render(gg, pageContentY, mouseX, mouseY, partialTicks);

    // Tooltips
    for (var w : this.f_169369_) {
      if (w instanceof WidgetButton wb && wb.isHovering(mouseX, mouseY) && wb.getTooltipText() != null) {
        tooltipQueue.add(wb.getTooltipText());
        break;
      }
    }
    if (!tooltipQueue.isEmpty()) {
      var lines = tooltipQueue.stream().map(Component::m_7532_).toList();
      gg.m_280245_(this.f_96547_, lines, mouseX, mouseY);
    }
    tooltipQueue.clear();
  }

  @Override
  public boolean m_6375_(double mx, double my, int btn) {
    if (super.m_6375_(mx, my, btn)) return true;
    return activePage().mouseClicked(mx, my, btn);
  }

  @Override
  public boolean m_6050_(double mx, double my, double delta) {
    if (super.m_6050_(mx, my, delta)) return true;
    // Scrolling is passed to the page only when the pointer is inside the content panel, edges
    // included.
    if (mx >= contentLeft && mx <= contentRight && my >= contentTop && my <= contentBottom) {
      return activePage().mouseScrolled(mx, my, delta);
    }
    return false;
  }

  @Override
  public boolean m_7979_(double mx, double my, int btn, double dx, double dy) {
    // Unlike clicks and scrolling, the page sees drags and releases before the base class, so a
    // page scroll bar can keep its drag.
    if (activePage().mouseDragged(mx, my, btn, dx, dy)) return true;
    return super.m_7979_(mx, my, btn, dx, dy);
  }

  @Override
  public boolean m_6348_(double mx, double my, int btn) {
    if (activePage().mouseReleased(mx, my, btn)) return true;
    return super.m_6348_(mx, my, btn);
  }

  @Override public boolean m_7043_() { return false; }

  private void drawPanel(GuiGraphics gg, int x, int y, int w, int h) {
    blitScaled(gg, SKIN, x, y, 0, 96, PANEL_W, PANEL_TOP_H, w, PANEL_TOP_H);
    // The middle strip takes whatever height the 32 px of top and bottom leave. Example: h=228
    // gives midH=196, so the 128 source rows are stretched by 196/128. Below 32 the middle is
    // skipped and the bottom strip is drawn right under the top at full height.
    int midH = Math.max(0, h - (PANEL_TOP_H + PANEL_BOT_H));
    if (midH > 0) blitScaled(gg, SKIN, x, y + PANEL_TOP_H, 0, 112, PANEL_W, PANEL_MID_H, w, midH);
    blitScaled(gg, SKIN, x, y + PANEL_TOP_H + midH, 0, 240, PANEL_W, PANEL_BOT_H, w, PANEL_BOT_H);
  }

  private static void blitScaled(GuiGraphics gg, ResourceLocation tex,
      int x, int y, int u, int v, int srcW, int srcH, int dstW, int dstH) {
    // Non-positive sizes draw nothing, which also avoids a zero or negative scale factor.
    if (dstW <= 0 || dstH <= 0 || srcW <= 0 || srcH <= 0) return;

    PoseStack ps = gg.m_280168_();
    ps.m_85836_();
    ps.m_252880_(x, y, 0);
    // The scale maps the srcW x srcH source region onto dstW x dstH. Example: a 256-wide strip
    // drawn 130 wide gets x scale 130/256, about 0.51.
    ps.m_85841_((float) dstW / (float) srcW, (float) dstH / (float) srcH, 1f);
    gg.m_280218_(tex, 0, 0, u, v, srcW, srcH);
    ps.m_85849_();
  }

  /**
   * The class must implement PageView and have a public constructor taking GuiMain; any Throwable
   * while loading or constructing it, including one thrown by the page constructor, yields the
   * placeholder.
   */
  private PageView tryLoadPage(String fqcn) {
    try {
      Class<?> cls = Class.forName(fqcn);
      if (!PageView.class.isAssignableFrom(cls))
        return missingPage("Missing: " + fqcn);

      @SuppressWarnings("unchecked")
      Class<? extends PageView> pageClass = (Class<? extends PageView>) cls;
      Constructor<? extends PageView> ctor = pageClass.getConstructor(GuiMain.class);
      return ctor.newInstance(this);
    } catch (Throwable e) {
      return missingPage("Not installed yet.");
    }
  }

  private PageView missingPage(String msg) {
    // contentLeft is read when the lambda runs, not when it is built, so the placeholder follows
    // the current layout.
    return (gg, topY, mouseX, mouseY, partialTicks) -> {
      int xLeft = contentLeft + 10;
      gg.m_280614_(Minecraft.m_91087_().f_91062_, Component.m_237113_("§7" + msg), xLeft, topY, 0xFFFFFFFF, true);
    };
  }
}
