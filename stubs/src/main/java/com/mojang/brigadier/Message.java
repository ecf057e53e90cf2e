// Stand-in for com.mojang.brigadier.Message (brigadier 1.1.8): a text that can be shown to a command user.
package com.mojang.brigadier;

public interface Message {
    String getString();
}
