/*
 * Stand-in for MaterialNavigationDrawer's section listener (it.neokree, served by no registry): only what
 * MockedAccount uses.
 */
package it.neokree.materialnavigationdrawer.elements.listeners;

import it.neokree.materialnavigationdrawer.elements.MaterialSection;

public interface MaterialSectionListener {
    void onClick(MaterialSection section);
}
