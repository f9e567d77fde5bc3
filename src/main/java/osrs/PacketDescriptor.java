package osrs;

/**
 * What a client packet is known by: PacketType's descriptors.
 */
public interface PacketDescriptor {
}
