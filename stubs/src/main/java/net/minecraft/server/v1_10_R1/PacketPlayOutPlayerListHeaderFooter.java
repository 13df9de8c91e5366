// Stand-in for the v1_10_R1 server's tab list header/footer packet (NMS), with its private fields.
package net.minecraft.server.v1_10_R1;

public class PacketPlayOutPlayerListHeaderFooter {
    private IChatBaseComponent a;
    private IChatBaseComponent b;
}
