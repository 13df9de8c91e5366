// Stand-in for the v1_16_R3 server's tab list header/footer packet (NMS), with its private fields.
package net.minecraft.server.v1_16_R3;

public class PacketPlayOutPlayerListHeaderFooter {
    private IChatBaseComponent header;
    private IChatBaseComponent footer;
}
