// Stand-in for brigadier's CommandDispatcher (the game is not available here): only what the mod calls.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.*;

import java.util.*;

public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();


    /** Adds the command; registering the same literal again merges the new branches into it. */
    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        root.addChild(command.build());
        // Returns the node now stored under the literal, which after a merge is the earlier node;
        // brigadier returns the freshly built node instead.
        return (LiteralCommandNode<S>) root.getChild(command.getLiteral());
    }

    /** Parses a command typed without its leading slash; a failure leaves an entry in getExceptions(). */
    public ParseResults<S> parse(String command, S source) {
        ParseResults<S> result = parseNodes(root, new StringReader(command), new CommandContext<>(source, command));
        CommandSyntaxException failure = failure(result);
        if (failure != null && result.getExceptions().isEmpty()) result.getExceptions().put(root, failure);
        return result;
    }

    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        CommandSyntaxException failure = failure(parse);
        if (failure != null) throw failure;
        // Runs the last parsed node's command directly; brigadier's execute also follows redirects
        // and forks, which this stub lacks.
        return parse.getContext().getCommand().run(parse.getContext());
    }

    private CommandSyntaxException failure(ParseResults<S> parse) {
        ImmutableStringReader reader = parse.getReader();
        if (!reader.canRead() && parse.getContext().getCommand() != null) return null;
        if (parse.getExceptions().size() == 1) return parse.getExceptions().values().iterator().next();
        String message = reader.canRead() && !parse.getContext().getNodes().isEmpty() ? "Incorrect argument for command"
                : "Unknown or incomplete command, see below for error";
        return new CommandSyntaxException(message, reader.getString(), reader.getCursor());
    }

    /** Tries each usable child at the cursor; keeps the best branch (all input read, then no errors). */
    private ParseResults<S> parseNodes(CommandNode<S> node, StringReader original, CommandContext<S> context) {
        Map<CommandNode<S>, CommandSyntaxException> errors = new LinkedHashMap<>();
        List<ParseResults<S>> potentials = new ArrayList<>();
        for (CommandNode<S> child : node.getRelevantNodes(original)) {
            if (!child.canUse(context.getSource())) continue;
            CommandContext<S> childContext = context.copy();
            StringReader reader = new StringReader(original);
            try {
                child.parse(reader, childContext);
                if (reader.canRead() && reader.peek() != ' ') {
                    throw new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data", reader.getString(), reader.getCursor());
                }
            } catch (CommandSyntaxException e) {
                errors.put(child, e);
                continue;
            }
            childContext.addNode(child);
            if (reader.canRead(2)) {
                reader.skip();
                potentials.add(parseNodes(child, reader, childContext));
            } else {
                potentials.add(new ParseResults<>(childContext, reader, new LinkedHashMap<>()));
            }
        }
        if (potentials.isEmpty()) return new ParseResults<>(context, original, errors);
        potentials.sort(Comparator.<ParseResults<S>>comparingInt(p -> p.getReader().canRead() ? 1 : 0)
                .thenComparingInt(p -> p.getExceptions().isEmpty() ? 0 : 1));
        return potentials.get(0);
    }
}
