// Stand-in for net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent (Forge 47): mod-bus setup event; queues work that FML runs after the event.
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;

public class FMLCommonSetupEvent extends Event implements IModBusEvent {
    private final List<Runnable> work = new ArrayList<>();

    public CompletableFuture<Void> enqueueWork(Runnable runnable) {
        CompletableFuture<Void> done = new CompletableFuture<>();
        work.add(() -> {
            try {
                runnable.run();
                done.complete(null);
            } catch (RuntimeException | Error t) {
                done.completeExceptionally(t);
                throw t;
            }
        });
        return done;
    }

    /** Host hook: runs the queued work in order, as FML does once the event has been dispatched. */
    public void runEnqueuedWork() {
        List<Runnable> queued = new ArrayList<>(work);
        work.clear();
        queued.forEach(Runnable::run);
    }
}
