package com.quadatia.epic.atom.dto;

import com.quadatia.epic.dto.BasicDto;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

/**
 * A response that carries a list of messages for the user.
 */
public class AtomMessageResp extends AtomResp {

    public Collection<AtomMessage> messages;


    public AtomMessageResp () {
    }

    public AtomMessageResp(BasicDto.Status status, Collection<AtomMessage> messages) {
        super(status);

        this.messages = messages;
    }

    @Override
    public String toString () {
        // status is not printed here, unlike AtomResp.toString.
        StringBuilder builder = new StringBuilder().append("AtomMessageResp{ ");

        // join the messages with a comma separator
        StringBuilder joined = new StringBuilder();
        // No messages (an empty collection or none at all) gives "AtomMessageResp{  }".
        Iterator<AtomMessage> iterator = messages == null
                                         ? Collections.<AtomMessage>emptyIterator()
                                         : messages.iterator();
        while (iterator.hasNext()) {
            joined.append(iterator.next());
            if (iterator.hasNext()) {
                joined.append(", ");
            }
        }

        return builder.append(joined.toString())
                      .append(" }")
                      .toString();
    }
}
