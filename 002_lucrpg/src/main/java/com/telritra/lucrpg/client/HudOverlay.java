package com.telritra.lucrpg.client;

import com.telritra.lucrpg.client.net.MsgSyncStatsClient;
import com.telritra.lucrpg.config.LucRpgClientConfig;
import com.telritra.lucrpg.data.PlayerRpgData;
import com.telritra.lucrpg.gui.GuiMain;
import com.telritra.lucrpg.net.Network;
import com.telritra.lucrpg.net.msg.MsgRequestSync;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class HudOverlay {

    /** Last constructed instance, used by the static trigger methods. */
    private static volatile HudOverlay INSTANCE;

    private int tick = 0;
    private boolean requestedOnce = false;

    // XP bar geometry
    private static final int BAR_W   = 182;
    private static final int BAR_H   = 5;

    // Level-up banner state.
    private int bannerTicksLeft = 0;
    private int bannerLevel     = 0;
    private boolean bannerSoundPlayed = false;
    private static final int BANNER_DURATION = 60; // ~3 seconds
    private static final int BANNER_FADE_IN  = 5;
    private static final int BANNER_FADE_OUT = 15;

    // Cue text ("Unspent skill points!") state.
    // - cueHoldTicks > 0 → hold with a quick fade-in
    // - else                → continuous pulse driven by cuePulseTick
    private int cueHoldTicks = 0;
    private int cuePulseTick = 0;
    private static final int   CUE_HOLD_DURATION = 60; // ~3s hold
    private static final float PULSE_PERIOD      = 80f; // ticks per full in/out cycle
    private static final float PULSE_ALPHA_MIN   = 0.00f;
    private static final float PULSE_ALPHA_MAX   = 0.85f;

    public HudOverlay() { INSTANCE = this; }

    public static void triggerLevelUpBanner(int newLevel) {
        HudOverlay inst = INSTANCE;
        if (inst != null) {
            inst.bannerTicksLeft = BANNER_DURATION;
            inst.bannerLevel     = Math.max(1, newLevel);
            inst.bannerSoundPlayed = false;
        }
    }

    /**
     * Arm a 3-second hold of the unspent-points cue text (with a quick fade-in),
     * then resume the pulse cycle.
     */
    public static void triggerUnspentCue() {
        HudOverlay inst = INSTANCE;
        if (inst != null) {
            inst.cueHoldTicks = CUE_HOLD_DURATION;
            inst.cuePulseTick = 0;
        }
    }

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent e) {
        if (e.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc == null || mc.f_91074_ == null) return;

        tick++;
        if (!requestedOnce || (tick % 1200 == 0)) {
            requestedOnce = true;
            if (Network.CH != null) Network.CH.sendToServer(new MsgRequestSync());
        }

        if (bannerTicksLeft > 0) bannerTicksLeft--;
        if (cueHoldTicks > 0)    cueHoldTicks--;
        cuePulseTick++;
    }

    @SubscribeEvent
    public void onRender(RenderGuiOverlayEvent.Post e) {
        if (!e.getOverlay().id().equals(VanillaGuiOverlay.PLAYER_HEALTH.id())) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc == null || mc.f_91074_ == null) return;
        if (mc.f_91066_.f_92062_) return;
        if (mc.f_91066_.f_92063_) return;
        if (!LucRpgClientConfig.HUD_ENABLED.get()) return;

        PlayerRpgData d = MsgSyncStatsClient.CLIENT_SNAPSHOT;
        if (d == null) return;

        GuiGraphics g = e.getGuiGraphics();
        int sw = mc.m_91268_().m_85445_();
        int sh = mc.m_91268_().m_85446_();

        int barX = (sw / 2) - (BAR_W / 2);
        int barY = computeBarY(mc, sh);

        float frac = 0.0f;
        if (d.xpWindowHi > d.xpWindowLo) {
            frac = (float) (d.xp - d.xpWindowLo) / (float) (d.xpWindowHi - d.xpWindowLo);
        }
        frac = Mth.m_14036_(frac, 0.0f, 1.0f);
        drawBar(g, mc, barX, barY, frac, d.level, sw);

        if (bannerTicksLeft > 0) {
            drawLevelUpBanner(g, mc, sw, sh);
        }

        // Cue text: hidden while the main GUI is open, and also while the
        // level-up banner is on screen so they don't compete.
        if (d.points > 0
                && !(mc.f_91080_ instanceof GuiMain)
                && bannerTicksLeft <= 0) {
            drawCueText(g, mc, barY, sw);
        }
    }

    private int computeBarY(Minecraft mc, int sh) {
        float maxHp = mc.f_91074_.m_21233_();
        float absorb = mc.f_91074_.m_6103_();
        int totalHearts = (int) Math.ceil((maxHp + absorb) / 2.0);
        int heartRows = Math.max(1, (int) Math.ceil(totalHearts / 10.0));

        int heartsTopY = sh - 39 - ((heartRows - 1) * 10);
        int topOfVanillaBars = heartsTopY;
        if (mc.f_91074_.m_21230_() > 0) topOfVanillaBars -= 10;
        return topOfVanillaBars - BAR_H - 2;
    }

    private void drawBar(GuiGraphics g, Minecraft mc, int barX, int barY, float frac, int level, int sw) {
        // Background: dark navy with black border
        g.m_280509_(barX - 1, barY - 1, barX + BAR_W + 1, barY + BAR_H + 1, 0xFF000000);
        g.m_280509_(barX, barY, barX + BAR_W, barY + BAR_H, 0xFF1A1A2E);

        // Fill (blue).
        int fillW = (int) (BAR_W * frac);
        if (fillW > 0) {
            g.m_280509_(barX, barY, barX + fillW, barY + BAR_H, 0xFF4A8BFF);
            // Top highlight (1px brighter strip)
            g.m_280509_(barX, barY, barX + fillW, barY + 1, 0xFF6AABFF);
        }

        // Level label, centered above the bar in the highlight color.
        String lvlStr = String.valueOf(level);
        int tw = mc.f_91062_.m_92895_(lvlStr);
        int textX = (sw / 2) - (tw / 2);
        int textY = barY - 10;
        drawOutlinedText(g, mc.f_91062_, lvlStr, textX, textY, 0xFF6AABFF);
    }

    private void drawLevelUpBanner(GuiGraphics g, Minecraft mc, int sw, int sh) {
        // Sound on first frame only.
        if (!bannerSoundPlayed) {
            bannerSoundPlayed = true;
            mc.f_91074_.m_5496_(SoundEvents.f_12275_, 0.75f, 1.4f);
            mc.f_91074_.m_5496_((SoundEvent) SoundEvents.f_12211_.get(), 0.4f, 1.8f);
        }

        int elapsed = BANNER_DURATION - bannerTicksLeft;
        float alpha;
        if (elapsed < BANNER_FADE_IN) {
            alpha = (float) elapsed / BANNER_FADE_IN;
        } else if (bannerTicksLeft < BANNER_FADE_OUT) {
            alpha = (float) bannerTicksLeft / BANNER_FADE_OUT;
        } else {
            alpha = 1.0f;
        }
        alpha = Mth.m_14036_(alpha, 0.0f, 1.0f);

        Font font = mc.f_91062_;
        String line1 = "LEVEL UP!";
        String line2 = "Level " + bannerLevel;
        int l1w = font.m_92895_(line1);
        int l2w = font.m_92895_(line2);

        int centerY = sh / 2 - 20;
        int y1 = (int) (centerY - (1.0f - alpha) * 4);
        int y2 = y1 + font.f_92710_ + 4;

        int x1 = (sw / 2) - (l1w / 2);
        int x2 = (sw / 2) - (l2w / 2);

        int aBg = (int) (alpha * 160) & 0xFF;
        int maxW = Math.max(l1w, l2w);
        int padX = 12, padY = 6;
        int boxX = (sw / 2) - (maxW / 2) - padX;
        int boxY = y1 - padY;
        int boxW = maxW + padX * 2;
        int boxH = (font.f_92710_ * 2) + 4 + padY * 2;
        g.m_280509_(boxX, boxY, boxX + boxW, boxY + boxH, (aBg << 24) | 0x0A0A18);

        int aText = (int) (alpha * 255) & 0xFF;
        int goldColor    = (aText << 24) | 0xFFD54F;
        int lightBlue    = (aText << 24) | 0xAADDFF;

        drawOutlinedText(g, font, line1, x1, y1, goldColor, (int) (alpha * 200));
        drawOutlinedText(g, font, line2, x2, y2, lightBlue, (int) (alpha * 200));
    }

    /**
     * Two-line cue: highlight + hint. Always shown while the player has unspent points
     * (subject to the gating checks in {@link #onRender}); the "Use [key]" line is
     * phrased as an instruction because the first line already says why the cue
     * is showing ("Unspent skill points!").
     *
     * Alpha behavior:
     * - cueHoldTicks > 0 → fades in over 8 ticks and stays solid for the rest of the hold
     * - else                → smooth sine-driven pulse between MIN and MAX alpha
     */
    private void drawCueText(GuiGraphics g, Minecraft mc, int barY, int sw) {
        float alpha;
        if (cueHoldTicks > 0) {
            int elapsed = CUE_HOLD_DURATION - cueHoldTicks;
            // Gentle fade-in at the start of the hold.
            alpha = Math.min(1.0f, (float) elapsed / 8.0f);
        } else {
            double theta = cuePulseTick * (Math.PI * 2.0 / PULSE_PERIOD);
            float sine = (float) Math.sin(theta);
            alpha = PULSE_ALPHA_MIN + (PULSE_ALPHA_MAX - PULSE_ALPHA_MIN) * (sine * 0.5f + 0.5f);
        }
        alpha = Mth.m_14036_(alpha, 0f, 1f);
        if (alpha < 0.02f) return;

        Font font = mc.f_91062_;
        String line1 = "Unspent skill points!";
        String keyName = keyNameOrNull();
        String line2 = (keyName != null)
                ? "Use [" + keyName + "]"
                : "Assign LucRPG key in Controls";

        int maxW = Math.max(font.m_92895_(line1), font.m_92895_(line2));
        int totalH = (font.f_92710_ * 2) + 3;       // 3px between lines
        int padX = 6, padY = 4;

        int boxX = (sw / 2) - (maxW / 2) - padX;
        int boxW = maxW + padX * 2;
        int boxH = totalH + padY * 2;
        int boxY = barY - 12 - boxH;

        // Subtle dark background, scaled by alpha so it ghosts out with the text.
        int aBg = (int) (alpha * 140) & 0xFF;
        g.m_280509_(boxX, boxY, boxX + boxW, boxY + boxH, (aBg << 24) | 0x0A0A18);

        // Line 1: highlight color, no shadow (cleaner on dark background).
        int aText = (int) (alpha * 255) & 0xFF;
        int hlColor   = (aText << 24) | 0xFFD580;
        int hintColor = (aText << 24) | 0xC8B070;

        int l1x = (sw / 2) - (font.m_92895_(line1) / 2);
        int l1y = boxY + padY;
        g.m_280056_(font, line1, l1x, l1y, hlColor, false);

        int l2x = (sw / 2) - (font.m_92895_(line2) / 2);
        int l2y = l1y + font.f_92710_ + 3;
        g.m_280056_(font, line2, l2x, l2y, hintColor, false);
    }

    private void drawOutlinedText(GuiGraphics g, Font font, String text, int x, int y, int color) {
        drawOutlinedText(g, font, text, x, y, color, 255);
    }

    private void drawOutlinedText(GuiGraphics g, Font font, String text, int x, int y, int color, int shadowAlpha) {
        int shadow = (Math.min(255, shadowAlpha) << 24) | 0x000000;
        g.m_280056_(font, text, x + 1, y,     shadow, false);
        g.m_280056_(font, text, x - 1, y,     shadow, false);
        g.m_280056_(font, text, x,     y + 1, shadow, false);
        g.m_280056_(font, text, x,     y - 1, shadow, false);
        g.m_280056_(font, text, x,     y,     color,  false);
    }

    /**
     * Returns the current key name for the OPEN_GUI binding (e.g. "U", "Numpad 7"),
     * or null if the player hasn't assigned one in Controls. Null forces the hint
     * line to fall back to a "go set your key" prompt.
     */
    private static String keyNameOrNull() {
        try {
            if (Keys.OPEN_GUI == null) return null;
            if (Keys.OPEN_GUI.m_90862_()) return null;
            return Keys.OPEN_GUI.m_90863_().getString();
        } catch (Throwable ignored) {
            return null;
        }
    }
}
