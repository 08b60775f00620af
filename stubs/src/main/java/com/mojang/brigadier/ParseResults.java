// Stand-in for brigadier's ParseResults (the game is not available here): only what the mod calls.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

import java.util.Map;

public class ParseResults<S> {
    private final CommandContext<S> context;
    private final ImmutableStringReader reader;
    private final Map<CommandNode<S>, CommandSyntaxException> exceptions;

    public ParseResults(CommandContext<S> context, ImmutableStringReader reader, Map<CommandNode<S>, CommandSyntaxException> exceptions) {
        this.context = context;
        this.reader = reader;
        this.exceptions = exceptions;
    }

    public CommandContext<S> getContext() { return context; }

    /** A reader over the whole typed text, its cursor where parsing stopped. */
    public ImmutableStringReader getReader() { return reader; }

    /** Non-empty when the text did not parse into a runnable command. */
    public Map<CommandNode<S>, CommandSyntaxException> getExceptions() { return exceptions; }
}
