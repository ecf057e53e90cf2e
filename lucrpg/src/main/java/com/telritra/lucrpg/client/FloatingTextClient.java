/*
 * Shows short orange text that rises above the spot where the local player stood. spawn only adds
 * to a concurrent queue, so callers never touch the active list directly. The client tick drains
 * that queue into the active list at the player's current position and ages each entry. The render
 * pass draws every active entry facing the camera and fades it out over its last ticks.
 */
package com.telritra.lucrpg.client;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class FloatingTextClient {
    private static final Queue<String> pending = new ConcurrentLinkedQueue<>();
    private static final List<Entry> active = new ArrayList<>();
    private static final int DEFAULT_RGB = 0xFFAA00;
    private static final int MAX_AGE_TICKS = 30;

    public static void spawn(String text) {
        // Null and blank strings are dropped here, so no empty label ever reaches the renderer.
        if (text == null || text.isBlank()) return;
        pending.add(text);
    }

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent e) {
            if (e.phase != TickEvent.Phase.END) return;

            var mc = Minecraft.m_91087_();
            if (mc == null || mc.f_91074_ == null) return;

            String txt;
            while ((txt = pending.poll()) != null) {
                // The position is captured once, when the text is drained, so the text stays where
                // the player was rather than following them.
                active.add(new Entry(mc.f_91074_.m_20182_(), txt, 0, MAX_AGE_TICKS));
            }

            // Iterating backwards lets remove(i) run without skipping the element that shifts into
            // slot i. With age starting at 0 and maxAge 30, an entry is removed on its 30th tick.
            for (int i = active.size() - 1; i >= 0; i--) {
                Entry en = active.get(i);
                en.age++;
                if (en.age >= en.maxAge) active.remove(i);
            }
        }

        @SubscribeEvent
        public void onRenderLevel(RenderLevelStageEvent e) {
            if (e.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) return;

            var mc = Minecraft.m_91087_();
            if (mc == null || mc.f_91074_ == null || active.isEmpty()) return;

            Vec3 camPos = mc.f_91063_.m_109153_().m_90583_();
            PoseStack ps = e.getPoseStack();
            Font font = mc.f_91062_;
            EntityRenderDispatcher erd = mc.m_91290_();
            MultiBufferSource.BufferSource buf = mc.m_91269_().m_110104_();

            ps.m_85836_();

            for (Entry en : active) {
                // Text rises 0.02 blocks per tick, so an entry at age 29 sits 0.58 above the 2.2
                // base offset.
                double rise = en.age * 0.02;
                Vec3 pos = en.pos.m_82520_(0, 2.2 + rise, 0);

                ps.m_85836_();
                ps.m_85837_(pos.f_82479_ - camPos.f_82479_, pos.f_82480_ - camPos.f_82480_, pos.f_82481_ - camPos.f_82481_);
                ps.m_252781_(erd.m_253208_());
                // Scales font pixels down to world units; the negative X and Y make the text read
                // upright toward the camera.
                ps.m_85841_(-0.025f, -0.025f, 0.025f);

                float a = 1.0f;
                int fade = 8;
                // Alpha ramps down over the last 8 ticks. For example, at maxAge 30 and age 26, a
                // = (30-26)/8 = 0.5, which gives alpha 127.
                if (en.age > en.maxAge - fade) {
                    a = Math.max(0f, (en.maxAge - en.age) / (float) fade);
                }
                int alpha = ((int)(a * 255)) & 0xFF;
                int argb = (alpha << 24) | DEFAULT_RGB;

                // Centres the text horizontally on its anchor point.
                float x = -font.m_92895_(en.text) / 2f;

                // full-bright packed light
                font.m_271703_(
                        en.text,
                        x, 0,
                        argb,
                        false,
                        ps.m_85850_().m_252922_(),
                        buf,
                        Font.DisplayMode.NORMAL,
                        0,
                        15728880
                );
                ps.m_85849_();
            }

            // This outer push/pop pair, like the inner pair for each entry, keeps translations
            // from piling up across entries or leaking into the event's pose stack.
            ps.m_85849_();
            buf.m_109911_();
        }

        private static final class Entry {
            final Vec3 pos;
            final String text;
            int age;
            final int maxAge;
            Entry(Vec3 pos, String text, int age, int maxAge) {
                this.pos = pos; this.text = text; this.age = age; this.maxAge = maxAge;
            }
        }
    }
