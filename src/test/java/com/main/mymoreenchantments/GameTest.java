package com.main.mymoreenchantments;

import java.nio.file.Path;
import java.util.UUID;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.BeforeEach;
import standin.IntegratedGame;

/** Each test starts the integrated game, as the start command does, with one player logged in at the spawn. */
abstract class GameTest {
    static final Path GAME_DIR = Path.of("target", "test-game");
    IntegratedGame game;
    ServerLevel level;
    ServerPlayer player;

    @BeforeEach
    void startGame() {
        game = IntegratedGame.start(GAME_DIR, 42L);
        level = game.overworld;
        player = game.login(UUID.randomUUID(), "Tester");
    }
}
