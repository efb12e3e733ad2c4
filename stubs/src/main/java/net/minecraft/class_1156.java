// Stand-in for Minecraft's TutorialManager (intermediary class_1156).
package net.minecraft;

/** The tutorial's hints; the stand-in shows none, so a step has nothing to change. */
public class class_1156 {
    public void method_4910(class_1157 step) {
    }
}
