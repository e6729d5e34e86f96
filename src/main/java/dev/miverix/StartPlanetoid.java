/*
 * Builds a dirt sphere in the overworld on the first server start, with grass on top, an oak tree
 * and bamboo, and sets the world spawn on its peak. It also teleports each new player onto the
 * sphere once. Two files in the world folder keep state across restarts: a flag file that marks
 * the sphere as built, and a list of player UUIDs already handled. surfaceY supplies the
 * top-of-sphere height for the grass layer and for the bases of the tree and bamboo.
 */
package dev.miverix;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.LevelData;
import net.minecraft.world.level.storage.LevelResource;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;

@EventBusSubscriber(modid = Miverix.MODID)
public final class StartPlanetoid {

/**
 * With centre (8,80,8) and RADIUS 6, the sphere spans y 74..86 and x and z 2..14.
 */
private static final int CENTER_X = 8;
private static final int CENTER_Y = 80;
private static final int CENTER_Z = 8;
private static final int RADIUS = 6;
private static final String BUILT_MARKER = "miverix_start_built.flag";
private static final String PLAYERS_MARKER = "miverix_players.txt";

@SubscribeEvent
public static void onServerStarted(ServerStartedEvent event) {
// The only check is whether the flag file exists. If the file is deleted, the sphere is rebuilt on
// the next start over whatever blocks are there.
Path marker = event.getServer().getWorldPath(LevelResource.ROOT).resolve(BUILT_MARKER);
if (Files.exists(marker)) {
return; //sadece ilk acilista cizildi
}

ServerLevel level = event.getServer().overworld();
BlockPos center = new BlockPos(CENTER_X, CENTER_Y, CENTER_Z);
BlockState grass = Blocks.GRASS_BLOCK.defaultBlockState();
BlockState dirt = Blocks.DIRT.defaultBlockState();
int r2 = RADIUS * RADIUS;

BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
//top halve toprak
for (int dx = -RADIUS; dx <= RADIUS; dx++) {
for (int dy = -RADIUS; dy <= RADIUS; dy++) {
for (int dz = -RADIUS; dz <= RADIUS; dz++) {
// Fills every integer offset within Euclidean distance RADIUS. Flag 2 sends the change to clients
// without triggering neighbour block updates.
if (dx * dx + dy * dy + dz * dz <= r2) {
pos.set(CENTER_X + dx, CENTER_Y + dy, CENTER_Z + dz);
level.setBlock(pos, dirt, 2);
}
}
}
}
//cimi cim
for (int dx = -RADIUS; dx <= RADIUS; dx++) {
for (int dz = -RADIUS; dz <= RADIUS; dz++) {
int sy = surfaceY(dx, dz);
// Columns outside the circle of radius 6 have no surface and are skipped. For example, dx=5, dz=4
// gives rem 36-41, which is below zero.
if (sy == Integer.MIN_VALUE) continue;
level.setBlock(pos.set(CENTER_X + dx, sy, CENTER_Z + dz), grass, 2);
}
}
//agac ve bambu
placeOakTree(level, CENTER_X + 2, surfaceY(2, 2) + 1, CENTER_Z + 2);

placeBamboo(level, CENTER_X - 2, surfaceY(-2, -2) + 1, CENTER_Z - 2);
//spawn zirveye
BlockPos top = new BlockPos(CENTER_X, CENTER_Y + RADIUS, CENTER_Z);
// top is the highest sphere block at y 86, so the respawn point is set at y 87.
level.setRespawnData(LevelData.RespawnData.of(level.dimension(), top.above(), 0.0F, 0.0F));

try {
// The flag is written only after building, so a crash before this point, or a failed write that is
// only logged, leads to the sphere being built again on the next start.
Files.createFile(marker); //flag
} catch (IOException e) {
Miverix.LOGGER.warn("Konnte Startkugel-Marker nicht schreiben: {}", e.toString());
}
Miverix.LOGGER.info("Erd-Startkugel bei {} gebaut (Baum + Bambus), Spawn gesetzt.", center);
}

//Her oyuncu icin bir kez
@SubscribeEvent
public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
if (!(event.getEntity() instanceof ServerPlayer player)) {
return;
}
Path file = player.level().getServer().getWorldPath(LevelResource.ROOT).resolve(PLAYERS_MARKER);
String id = player.getUUID().toString();

try { //daha onceden teleportlandiymis mi?
// A player counts as handled if their UUID appears as a whole line. If the list can't be read, the
// player is neither teleported nor recorded.
if (Files.exists(file) && Files.readAllLines(file).contains(id)) {
return;
}
} catch (IOException e) {
Miverix.LOGGER.warn("Konnte Spielerliste nicht lesen: {}", e.toString());
return;
}
//eski dunya kurtarma
boolean legacyFlag = player.getPersistentData().contains("miverix_start_placed");

if (!legacyFlag) {
// The player lands at the centre of the column at y 87, the same height as the spawn point.
player.teleportTo(player.level().getServer().overworld(), CENTER_X + 0.5, CENTER_Y + RADIUS + 1.0, CENTER_Z + 0.5,
Set.of(), 0.0F, 0.0F, true);
Miverix.LOGGER.info("Spieler {} auf Startplanet gesetzt.", player.getName().getString());
}

try { //engeli koy
// Appends the UUID on its own line and creates the file if it is absent, so later logins return
// early.
Files.writeString(file, id + System.lineSeparator(), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
} catch (IOException e) {
Miverix.LOGGER.warn("Konnte Spielerliste nicht schreiben: {}", e.toString());
}
}

//kure yuzeyinin yuksekligi, kure disindaysa MIN_VALUE
private static int surfaceY(int dx, int dz) {
// Gives the height of the sphere's top at one column. For dx=3, dz=4, rem is 11 and
// floor(sqrt(11)) is 3, so the result is 83, which matches the highest filled dy in the fill loop.
int rem = RADIUS * RADIUS - dx * dx - dz * dz;
if (rem < 0) return Integer.MIN_VALUE;
return CENTER_Y + (int) Math.floor(Math.sqrt(rem));
}

private static void placeOakTree(ServerLevel level, int x, int baseY, int z) {
var log = Blocks.OAK_LOG.defaultBlockState();
var leaves = Blocks.OAK_LEAVES.defaultBlockState();
BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();

// Four logs run from baseY to baseY+3. Leaves start at baseY+2, so the top two logs are surrounded
// by leaves.
for (int i = 0; i < 4; i++) {
level.setBlock(p.set(x, baseY + i, z), log, 2);
}

for (int ly = 2; ly <= 3; ly++) {
for (int lx = -2; lx <= 2; lx++) {
for (int lz = -2; lz <= 2; lz++) {
// Each of the two 5x5 leaf layers skips its four corners and the trunk cell, leaving 20 leaves per
// layer.
if (Math.abs(lx) == 2 && Math.abs(lz) == 2) continue;
if (lx == 0 && lz == 0) continue; //stam yeri
level.setBlock(p.set(x + lx, baseY + ly, z + lz), leaves, 2);
}
}
}
// A 3x3 leaf layer covers the top of the trunk, and a single leaf block at baseY+5 caps it.
for (int lx = -1; lx <= 1; lx++) {
for (int lz = -1; lz <= 1; lz++) {
level.setBlock(p.set(x + lx, baseY + 4, z + lz), leaves, 2);
}
}
level.setBlock(p.set(x, baseY + 5, z), leaves, 2);
}

private static void placeBamboo(ServerLevel level, int x, int baseY, int z) {
var bamboo = Blocks.BAMBOO.defaultBlockState();
BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();
for (int i = 0; i < 3; i++) {
level.setBlock(p.set(x, baseY + i, z), bamboo, 2);
}
}

private StartPlanetoid() {}
}
