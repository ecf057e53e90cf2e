package com.telritra.lucrpg.client;

import com.telritra.lucrpg.client.net.MsgSyncStatsClient;
import com.telritra.lucrpg.config.LucRpgClientConfig;
import com.telritra.lucrpg.data.PlayerRpgData;
import com.telritra.lucrpg.gui.GuiMain;
import com.telritra.lucrpg.net.Network;
import com.telritra.lucrpg.net.msg.MsgRequestSync;
import com.telritra.lucrpg.svc.RpgLevels;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * HUD overlay for LucRPG.
 *
 *  - Periodic sync request (every 60 s) so the snapshot stays fresh.
 *  - Thin XP bar above the vanilla health/armor rows, with the level number above it.
 *  - Level-up banner: brief animated text at the centre of the screen, shown for
 *    ~3 seconds on each level, with a level-up sound.
 *  - Unspent-points cue: small text above the XP bar.
 *  - Rendering is gated by LucRpgClientConfig.HUD_ENABLED.
 */
public class HudOverlay {

    /**
     * Set by the constructor. The static triggers do nothing until an instance exists, and the
     * newest instance wins.
     */
    private static volatile HudOverlay INSTANCE;
    private int tick = 0;
    private boolean requestedOnce = false;

    // XP bar geometry
    private static final int BAR_W     = 182;
    private static final int BAR_H     = 5;

    // Level-up banner
    private int bannerTicksLeft = 0;   // countdown in ticks (60 = 3 s)
    private int bannerLevel     = 0;
    private boolean bannerSoundPlayed = false;
    private static final int BANNER_DURATION  = 60;  // ticks
    private static final int BANNER_FADE_IN   =  5;
    private static final int BANNER_FADE_OUT  = 15;

    // Unspent-points cue
    private int cueHoldTicks = 0;  // counts down after a level-up while the cue fades in
    private int cuePulseTick = 0;  // drives the fade-in/out pulse

    private static final int CUE_HOLD_DURATION = 60; // ticks of fade-in phase after level-up
    private static final float PULSE_PERIOD    = 80f; // ticks per pulse cycle
    private static final float PULSE_ALPHA_MIN = 0f;  // pulse FROM fully transparent
    private static final float PULSE_ALPHA_MAX = 0.85f; // pulse TO near-opaque

    public HudOverlay() { INSTANCE = this; }

    // ---- called from ThresholdCueTicker ----

    public static void triggerLevelUpBanner(int level) {
        HudOverlay inst = INSTANCE;
        if (inst == null) return;
        inst.bannerTicksLeft = BANNER_DURATION;
        // Levels below 1 are shown as 1.
        inst.bannerLevel = Math.max(1, level);
        // Reset so each new banner plays its sound again on the first frame it is drawn.
        inst.bannerSoundPlayed = false;
    }

    /** Called by ThresholdCueTicker when a level-up is detected. */
    public static void triggerUnspentCue() {
        HudOverlay inst = INSTANCE;
        if (inst == null) return;
        // Restarting the hold and the pulse makes the cue fade in from transparent.
        inst.cueHoldTicks = CUE_HOLD_DURATION;
        inst.cuePulseTick = 0;
    }

    // ---- keep-alive sync + tick updates ----

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent e) {
        if (e.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc == null || mc.f_91074_ == null) return;

        // Periodic sync: once immediately, then every 60 s.
        tick++;
        // requestedOnce makes the first tick with mc.f_91074_ set send a request. After that one
        // goes every 1200 ticks, which is 60 s at 20 ticks per second.
        if (!requestedOnce || (tick % 1200 == 0)) {
            requestedOnce = true;
            // Skipped when the channel is not set up. requestedOnce stays true, so the next try
            // waits for the 1200-tick boundary.
            if (Network.CH != null) {
                Network.CH.sendToServer(new MsgRequestSync());
            }
        }

        // Animate banner countdown.
        if (bannerTicksLeft > 0) bannerTicksLeft--;

        // Animate cue pulse.
        if (cueHoldTicks > 0) cueHoldTicks--;
        // Runs on every tick, even while the cue is hidden, so the pulse phase stays continuous.
        cuePulseTick++;
    }

    // ---- rendering ----

    @SubscribeEvent
    public void onRender(RenderGuiOverlayEvent.Post e) {
        // Drawing only after the health overlay means it draws once per frame, over the vanilla
        // hearts.
        if (!e.getOverlay().id().equals(VanillaGuiOverlay.PLAYER_HEALTH.id())) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc == null || mc.f_91074_ == null) return;
        if (mc.f_91066_.f_92063_) return;
        if (mc.f_91066_.f_92062_) return;
        if (!LucRpgClientConfig.HUD_ENABLED.get()) return;

        PlayerRpgData d = MsgSyncStatsClient.CLIENT_SNAPSHOT;
        // Nothing is drawn until the first stats snapshot arrives.
        if (d == null) return;

        GuiGraphics g = e.getGuiGraphics();
        int sw = mc.m_91268_().m_85445_();
        int sh = mc.m_91268_().m_85446_();

        // Centres the bar, since half of BAR_W is 91. With sw = 427 the bar spans x 122 to 304.
        int barX = sw / 2 - 91;

        // Compute offset above the vanilla armor/health bar.
        int barY = computeBarY(mc, sh);

        // ---- XP bar ----
        int winLo = d.xpWindowLo;
        int winHi = d.xpWindowHi;
        // An empty or inverted window from the server falls back to the level thresholds from
        // RpgLevels.
        if (winHi <= winLo) {
            winLo = RpgLevels.xpForLevel(d.level);
            winHi = RpgLevels.xpForLevel(d.level + 1);
        }
        float frac = 0f;
        if (winHi > winLo) {
            frac = (float)(d.xp - winLo) / (winHi - winLo);
        }
        // Clamped so XP outside the window never under- or over-fills. A window of 100..200 with
        // xp 150 gives 0.5, a 91 px fill.
        frac = Mth.m_14036_(frac, 0f, 1f);

        drawBar(g, mc, barX, barY, frac, d.level, sw);

        // ---- Level-up banner ----
        if (bannerTicksLeft > 0) {
            drawLevelUpBanner(g, mc, sw, sh);
        }

        // ---- Unspent-points cue (only when there are points to spend) ----
        if (d.points > 0 && !(mc.f_91080_ instanceof GuiMain) && bannerTicksLeft <= 0) {
            drawCueText(g, mc, barY, sw);
        }
    }

    // ---- helpers ----

    /**
     * Compute the Y pixel where our XP bar should be drawn so it sits just
     * above the vanilla armor/health rows, not on top of them.
     */
    private int computeBarY(Minecraft mc, int sh) {
        // Vanilla health rows occupy 10 px rows stacked from sh-39.
        float maxHp = mc.f_91074_.m_21233_();
        float absorb = mc.f_91074_.m_6103_();
        // Two HP per heart and ten hearts per row: 40 max HP gives 20 hearts and 2 rows, so
        // heartsTopY = sh - 49.
        int totalHearts = (int) Math.ceil((maxHp + absorb) / 2.0);
        int heartRows = Math.max(1, (int) Math.ceil(totalHearts / 10.0));
        int heartsTopY = sh - 39 - (heartRows - 1) * 10;

        // Claim the space above vanilla elements; avoid the hotbar/armor zone.
        int topOfVanillaBars = heartsTopY;
        // Any value above 0 adds one 10 px row above the hearts.
        if (mc.f_91074_.m_21230_() > 0) topOfVanillaBars -= 10; // extra armor row
        // Our bar is thin (BAR_H) and sits two pixels above that zone.
        return topOfVanillaBars - BAR_H - 2;
    }

    private void drawBar(GuiGraphics g, Minecraft mc, int barX, int barY,
                         float frac, int level, int sw) {
        // Outer shadow / border
        g.m_280509_(barX - 1, barY - 1, barX + BAR_W + 1, barY + BAR_H + 1, 0xFF000000);
        // Background
        g.m_280509_(barX, barY, barX + BAR_W, barY + BAR_H, 0xFF1A1A2E);
        // Fill: blue from left
        int fillW = (int)(BAR_W * frac);
        if (fillW > 0) {
            g.m_280509_(barX, barY, barX + fillW, barY + BAR_H, 0xFF4A8BFF);
            // highlight row
            g.m_280509_(barX, barY, barX + fillW, barY + 1, 0xFF6AABFF);
        }

        // Level text above the bar, centred, outlined
        String lvlStr = String.valueOf(level);
        int tw = mc.f_91062_.m_92895_(lvlStr);
        int textX = sw / 2 - tw / 2;
        int textY = barY - 10;
        // outline
        drawOutlinedText(g, mc.f_91062_, lvlStr, textX, textY, 0xFF6AABFF);
    }

    private void drawLevelUpBanner(GuiGraphics g, Minecraft mc, int sw, int sh) {
        // Play sound once at the start of the banner.
        if (!bannerSoundPlayed) {
            bannerSoundPlayed = true;
            // Runs before the alpha check, so the sound plays on the first drawn frame even though
            // alpha is 0 then.
            mc.f_91074_.m_5496_(SoundEvents.f_12275_, 0.75f, 1.4f);
            mc.f_91074_.m_5496_(SoundEvents.f_12211_.get(), 0.4f, 1.8f);
        }

        // Compute alpha: fade-in during first BANNER_FADE_IN ticks, fade-out
        // during last BANNER_FADE_OUT ticks, full alpha in the middle.
        int elapsed = BANNER_DURATION - bannerTicksLeft;
        float alpha;
        if (elapsed < BANNER_FADE_IN) {
            alpha = (float) elapsed / BANNER_FADE_IN;
        } else if (bannerTicksLeft < BANNER_FADE_OUT) {
            alpha = (float) bannerTicksLeft / BANNER_FADE_OUT;
        } else {
            alpha = 1f;
        }
        alpha = Mth.m_14036_(alpha, 0f, 1f);
        // Near-transparent frames are skipped entirely instead of drawn at almost zero alpha.
        if (alpha < 0.02f) return;

        Font font = mc.f_91062_;
        String line1 = "LEVEL UP!";
        String line2 = "Level " + bannerLevel;

        int l1w = font.m_92895_(line1);
        int l2w = font.m_92895_(line2);
        int centerY = sh / 2 - 20;

        // Slight vertical drift upward as the banner fades.
        float drift = (1f - alpha) * 4f;

        int y1 = (int)(centerY - drift);
        int y2 = y1 + font.f_92710_ + 4;

        int x1 = sw / 2 - l1w / 2;
        int x2 = sw / 2 - l2w / 2;

        // Background pill behind both lines.
        int maxW = Math.max(l1w, l2w);
        int padX = 12, padY = 6;
        int boxW = maxW + padX * 2;
        int boxH = font.f_92710_ * 2 + 4 + padY * 2;
        int boxX = sw / 2 - boxW / 2;
        int boxY = y1 - padY;
        int aBg = (int)(alpha * 160);
        // Alpha goes in the top byte of the ARGB colour. It peaks at 160, so the pill never
        // becomes opaque.
        g.m_280509_(boxX, boxY, boxX + boxW, boxY + boxH, (aBg << 24) | 0x0A0A18);

        // "LEVEL UP!" in gold, fades in.
        int aText = (int)(alpha * 255);
        int goldColor = (aText << 24) | 0xFFD54F;
        // Outline alpha peaks at 200, below the text's 255.
        drawOutlinedText(g, font, line1, x1, y1, goldColor, (int)(alpha * 200));

        // "Level N" in blue-white below.
        int levelColor = (aText << 24) | 0xAADDFF;
        drawOutlinedText(g, font, line2, x2, y2, levelColor, (int)(alpha * 200));
    }

    private void drawCueText(GuiGraphics g, Minecraft mc, int barY, int sw) {
        // While the hold timer is active, fade in; afterwards, pulse.
        float alpha;
        if (cueHoldTicks > 0) {
            // Brief fade-in during the hold.
            int elapsed = CUE_HOLD_DURATION - cueHoldTicks;
            // Fades in over the first 8 ticks of the hold. At elapsed 0 alpha is 0, so nothing is
            // drawn.
            alpha = Math.min(1f, elapsed / 8f);
        } else {
            // Permanent but subtle pulse.
            // 0.0 = fully transparent, 1.0 = fully opaque — pulse between min and MAX.
            float sine = (float) Math.sin(cuePulseTick * (2 * Math.PI / PULSE_PERIOD));
            // Map sine [-1, 1] -> [0, 1], then lerp between PULSE_ALPHA_MIN and PULSE_ALPHA_MAX.
            alpha = PULSE_ALPHA_MIN + PULSE_ALPHA_MAX * (sine * 0.5f + 0.5f);
        }
        alpha = Mth.m_14036_(alpha, 0f, 1f);
        if (alpha < 0.02f) return;

        Font font = mc.f_91062_;
        String line1 = "Unspent skill points!";
        String keyName = keyNameOrNull();
        String line2 = keyName != null
                ? "Use [" + keyName + "]"
                : "Assign LucRPG key in Controls";

        int l1w = font.m_92895_(line1);
        int l2w = font.m_92895_(line2);
        int maxW = Math.max(l1w, l2w);
        int textBlockH = font.f_92710_ * 2 + 3;
        int padX = 6, padY = 4;

        int boxW = maxW + padX * 2;
        int boxH = textBlockH + padY * 2;
        int boxX = sw / 2 - boxW / 2;
        // The box sits 12 px above the bar's top, clear of the level number drawn 10 px above the
        // bar.
        int boxY = barY - 12 - boxH;

        int aBg = (int)(alpha * 140);
        g.m_280509_(boxX, boxY, boxX + boxW, boxY + boxH, (aBg << 24) | 0x0A0A18);

        int aText = (int)(alpha * 255);
        int textColor  = (aText << 24) | 0xFFD580;
        int textColor2 = (aText << 24) | 0xC8B070;

        int l1x = sw / 2 - l1w / 2;
        int l1y = boxY + padY;
        g.m_280056_(font, line1, l1x, l1y, textColor, false);

        int l2x = sw / 2 - l2w / 2;
        int l2y = l1y + font.f_92710_ + 3;
        g.m_280056_(font, line2, l2x, l2y, textColor2, false);
    }

    /** Draw text with a 1px dark outline for legibility over any background. */
    private void drawOutlinedText(GuiGraphics g, Font font, String text, int x, int y, int color) {
        // Full-opacity outline.
        drawOutlinedText(g, font, text, x, y, color, 255);
    }

    private void drawOutlinedText(GuiGraphics g, Font font, String text, int x, int y, int color, int shadowAlpha) {
        // Capped at 255 so the value fits in the alpha byte.
        int shadow = (Math.min(255, shadowAlpha) << 24) | 0x000000;
        g.m_280056_(font, text, x + 1, y,     shadow, false);
        g.m_280056_(font, text, x - 1, y,     shadow, false);
        g.m_280056_(font, text, x,     y + 1, shadow, false);
        g.m_280056_(font, text, x,     y - 1, shadow, false);
        // Main text is drawn last so it covers the four offset copies.
        g.m_280056_(font, text, x,     y,     color,  false);
    }

    private static String keyNameOrNull() {
        // Any failure during the lookup yields null, so rendering shows the "Assign LucRPG key"
        // hint instead of throwing.
        try {
            if (Keys.OPEN_GUI == null) return null;
            // An unbound key also yields null.
            if (Keys.OPEN_GUI.m_90862_()) return null;
            return Keys.OPEN_GUI.m_90863_().getString();
        } catch (Throwable t) {
            return null;
        }
    }
}
