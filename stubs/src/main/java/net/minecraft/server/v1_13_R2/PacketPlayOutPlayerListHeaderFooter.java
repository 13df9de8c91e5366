// Stand-in for the v1_13_R2 server's tab list header/footer packet (NMS), with its private fields.
package net.minecraft.server.v1_13_R2;

public class PacketPlayOutPlayerListHeaderFooter {
    private IChatBaseComponent header;
    private IChatBaseComponent footer;
}
