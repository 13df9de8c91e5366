// Stand-in for the v1_16_R3 server's mutable chat component (NMS).
package net.minecraft.server.v1_16_R3;

public interface IChatMutableComponent extends IChatBaseComponent {
}
